/*
 * Covers descriptors without a dedicated class by keeping a view of their remaining bytes. It has
 * no tag annotation and sets no tag of its own, and toString prints tag, size and the held buffer.
 */
package media.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class UnknownDescriptor extends BaseDescriptor {
    private static Logger logger = Logger.getLogger(UnknownDescriptor.class.getName());
    private ByteBuffer data;

    @Override
    public void readContent(ByteBuffer buffer) throws IOException {
        // slice() shares the source buffer's content from its current position to its limit rather
        // than copying it.
        data = buffer.slice();
    }

    @Override
    public String toString() {
        return "UnknownDescriptor{" +
                "tag=" + tag +
                ", sizeOfInstance=" + sizeOfInstance +
                ", data=" + data +
                '}';
    }

    @Override
    int payloadSize(){
        throw  new RuntimeException("sdjlhfl");
    }

}
