/*
 * Holds two ints that Externalizable writes and reads as one byte each, first then second. Only
 * the low 8 bits survive, and values are read back sign-extended, so 200 is restored as -56.
 */
package app.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BytePair implements Externalizable {

    public int first;

    public int second;

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        first = objectInput.readByte();
        second = objectInput.readByte();
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeByte(first);
        objectOutput.writeByte(second);
    }
}
