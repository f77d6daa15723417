/*
 * Decodes little-endian numbers and strings from byte arrays, and encodes Integer arrays back into
 * little-endian bytes; every method is static and keeps no state. The int, long and float readers
 * return 0 when fewer bytes remain than they need. readString returns an empty string when the
 * range does not fit, and copyBytes trims the copy to fit the destination.
 */
package app.util;

public class ByteUtils {

    /**
     * Copies the eight bytes from i and puts byte k at bit 8k, so the lowest-addressed byte is
     * least significant. Reading past the end throws ArrayIndexOutOfBoundsException rather than
     * returning 0.
     */
    public static double readDouble(byte[] data, int i) {
        byte[] b = new byte[8];
        int index = 0;
        for (int j = i;j < i + 8;j++) {
            b[index] = data[j];
            index++;
        }
        long bits = 0;
        index = 0;
        for (int j = 0;j < 64;j+=8) {
            // Masking with 255 stops a negative byte from sign-extending into the upper bits
            // before the shift.
            bits |= ((long)(b[index] & 255)) << j;
            index++;
        }
        return Double.longBitsToDouble(bits);
    }

    public static float readFloat(byte[] data, int i) {
        float value = 0;
        int bits = 0;
        if (i + 4 <= data.length) {
            bits = bits | (data[i] & 0xFF);
            bits = bits | (data[i + 1] & 0xFF) << 8;
            bits = bits | (data[i + 2] & 0xFF) << 16;
            bits = bits | (data[i + 3] & 0xFF) << 24;

            value = Float.intBitsToFloat(bits);
        }
        return value;
    }

    /**
     * Builds from the highest byte down, shifting by 8 after each OR; the bytes 0x01 0x02 0x00
     * 0x00 give 0x0201 = 513.
     */
    public static int readInt(byte[] data, int i) {
        int value = 0;
        if (i + 4 <= data.length) {
            value = (value | (data[i+3] & 0xFF)) << 8;
            value = (value | (data[i+2] & 0xFF)) << 8;
            value = (value | (data[i+1] & 0xFF)) << 8;
            value = (value | (data[i  ] & 0xFF));
        }
        return value;
    }

    public static long readLong(byte[] data, int i) {
        long value = 0;
        if (i + 8 <= data.length) {
            value = (value | (data[i+7] & 0xFF)) << 8;
            value = (value | (data[i+6] & 0xFF)) << 8;
            value = (value | (data[i+5] & 0xFF)) << 8;
            value = (value | (data[i+4] & 0xFF)) << 8;
            value = (value | (data[i+3] & 0xFF)) << 8;
            value = (value | (data[i+2] & 0xFF)) << 8;
            value = (value | (data[i+1] & 0xFF)) << 8;
            value = (value | (data[i  ] & 0xFF));
        }
        return value;
    }

    /**
     * Gives the same result as readInt for the same input.
     */
    public static int readIntSafe(byte[] data, int i) {
        int value = 0;
        if (i + 4 <= data.length) {
            value = (value | (data[i+3] & 0xFF)) << 8;
            value = (value | (data[i+2] & 0xFF)) << 8;
            value = (value | (data[i+1] & 0xFF)) << 8;
            value = (value | (data[i] & 0xFF));
        }
        return value;
    }

    /**
     * Returns false when either array is null or when nothing would fit. srcPos is not checked, so
     * arraycopy can still throw for it.
     */
    public static boolean copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        if (src == null) return false;
        if (dest == null) return false;
        // Shrinks length to the room left in dest: with a dest length of 10, destPos 8 and length
        // 5, only 2 bytes are copied.
        if (length + destPos > dest.length) {
            length = dest.length - destPos;
            if (length <= 0) return false;
        }
        System.arraycopy(src, srcPos, dest, destPos, length);

        return true;
    }

    /**
     * Decodes with the platform default charset and trims surrounding whitespace. Offset 2 with
     * length 3 on a 4-byte array gives "" because 5 exceeds 4.
     */
    public static String readString(byte[] data, int offset, int length) {
        if (data != null && data.length > 0 && data.length >= offset && data.length >= offset + length) {
            return new String(data, offset, length).trim();
        }
        return "";
    }

    /**
     * Writes four bytes per element, lowest first, so 513 becomes 0x01 0x02 0x00 0x00; a null
     * element throws when it is unboxed.
     */
    public static byte[] toByteArray(Integer[] src)
    {
        byte[] dst = new byte[src.length * 4];
        int countIndex = 0;
        for(int i = 0;i < src.length;i++)
        {
            dst[countIndex++] = (byte)(src[i].intValue() & 0xFF);
            dst[countIndex++] = (byte)(src[i].intValue() >> 8 & 0xFF);
            dst[countIndex++] = (byte)(src[i].intValue() >> 16 & 0xFF);
            dst[countIndex++] = (byte)(src[i].intValue() >> 24 & 0xFF);
        }
        return dst;
    }
}
