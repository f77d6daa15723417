/*
 * A descriptor for tag 0x14 carries one unsigned byte. readContent reads that byte, serialize
 * writes the tag, the header and the byte, and equals and hashCode compare only that value.
 */
package media.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.mp4parser.tools.IsoTypeReader;
import org.mp4parser.tools.IsoTypeWriter;

@DescriptorTag(tags = 0x14)
public class ProfileLevelIndicationDescriptor extends BaseDescriptor {
    int profileLevelIndicationIndex;
    public ProfileLevelIndicationDescriptor() { tag = 0x14; }

    @Override
    public void readContent(ByteBuffer buffer) throws IOException {
        // Read as unsigned, so the value lies in 0..255.
        profileLevelIndicationIndex = IsoTypeReader.readUInt8(buffer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfileLevelIndicationDescriptor that = (ProfileLevelIndicationDescriptor) o;

        return profileLevelIndicationIndex == that.profileLevelIndicationIndex;

    }

    public ByteBuffer serialize() {
        // The buffer is sized by instanceSize(), which must cover the tag byte, the header and the
        // one-byte payload reported by payloadSize.
        ByteBuffer out = ByteBuffer.allocate(instanceSize());
        // The tag is written as the literal 0x14, which has to agree with the annotation and the
        // constructor.
        IsoTypeWriter.writeUInt8(out, 0x14);
        writeHeader(out,payloadSize());
        IsoTypeWriter.writeUInt8(out, profileLevelIndicationIndex);
        return out;
    }

    @Override
    public int hashCode() {
        // Returning the index keeps equal objects hashing alike.
        return profileLevelIndicationIndex;
    }

    @Override
    public String toString() {
        return "ProfileLevelIndicationDescriptor{" +
                "profileLevelIndicationIndex=" + Integer.toHexString(profileLevelIndicationIndex) +
                '}';
    }

    @Override
    public int payloadSize(){
        return 1;
    }
}
