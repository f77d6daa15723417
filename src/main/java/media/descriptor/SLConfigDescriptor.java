/*
 * A descriptor for tag 0x06 holds one unsigned "predefined" byte. It is read by readContent and
 * written back by serialize after the tag and header, and it alone decides equals and hashCode.
 */
package media.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.mp4parser.tools.IsoTypeReader;
import org.mp4parser.tools.IsoTypeWriter;

@DescriptorTag(tags = 0x06)
public class SLConfigDescriptor extends BaseDescriptor {
    int predefined;

    public SLConfigDescriptor() {
        tag = 0x6;
    }

    @Override
    public void readContent(ByteBuffer buffer) throws IOException {
        // Unsigned read, so predefined ranges over 0..255.
        this.predefined = IsoTypeReader.readUInt8(buffer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SLConfigDescriptor that = (SLConfigDescriptor) o;

        return predefined == that.predefined;

    }

    public ByteBuffer serialize() {
        // Sized by instanceSize(), which has to include the tag, the header and the one payload
        // byte.
        ByteBuffer out = ByteBuffer.allocate(instanceSize());
        // Literal tag 0x06, matching the annotation and the constructor's tag = 0x6.
        IsoTypeWriter.writeUInt8(out, 0x06);
        writeHeader(out,payloadSize());
        IsoTypeWriter.writeUInt8(out, predefined);
        return out;
    }

    @Override
    public int hashCode() {
        // Hash is the byte itself, consistent with equals.
        return predefined;
    }

    @Override
    public String toString() {
        return "SLConfigDescriptor" +
                "{predefined=" + predefined +
                '}';
    }

    @Override
    int payloadSize(){
        return 1;
    }
}
