package media.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An ISO 14496-1 descriptor: a one-byte tag, the payload size in the expandable form (7 bits a byte,
 * the high bit set on every byte but the last), then the payload.
 */
public abstract class BaseDescriptor {
    /** The descriptor tag. */
    int tag;
    /** The payload size, as read from the header. */
    int sizeOfInstance;

    public abstract void readContent(ByteBuffer buffer) throws IOException;

    abstract int payloadSize();

    /**
     * Bytes the serialized descriptor takes: tag, size header and payload.
     */
    int instanceSize() {
        int size = payloadSize();
        return 1 + headerSize(size) + size;
    }

    void writeHeader(ByteBuffer out, int size) {
        for (int shift = 7 * (headerSize(size) - 1); shift > 0; shift -= 7) {
            out.put((byte) (((size >>> shift) & 0x7f) | 0x80));
        }
        out.put((byte) (size & 0x7f));
    }

    private static int headerSize(int size) {
        int bytes = 1;
        while ((size >>>= 7) > 0) {
            bytes++;
        }
        return bytes;
    }
}
