/*
 * A descriptor registered under tag 0x13 keeps its whole content as raw bytes and prints them in
 * hex.
 */
package media.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.mp4parser.tools.Hex;

/**
 * Tag 0x13, repeated as tag in the constructor; the two must stay equal.
 */
@DescriptorTag(tags = 0x13)
public class ExtensionDescriptor extends BaseDescriptor {



    /**
     * Stays null unless readContent runs with a positive instance size.
     */
    byte[] bytes;

    public ExtensionDescriptor() {
       tag = 0x13;
    }


    @Override
    public void readContent(ByteBuffer buffer) throws IOException {
        // Copies exactly instanceSize() bytes from the buffer's current position. With a size of
        // zero no array is made, and toString prints "null".
        if (instanceSize()>0) {
            bytes = new byte[instanceSize()];
            buffer.get(bytes);
        }
    }


    @Override
    int payloadSize(){
        throw  new RuntimeException("Not Implemented");
    }

    @Override
    public String toString() {
        return "ExtensionDescriptor" +
                "{bytes=" + (bytes == null ? "null" : Hex.encodeHex(bytes)) + '}';
    }
}
