/*
 * Holds a region mask as bounds, row and column spans and int values, and converts it to and from
 * a native-byte-order binary layout for Java externalization. fromBytes reads a flag byte, three
 * count bytes, two skipped ints, the bounds, one skipped int, then the spans and values. toBytes
 * writes the same layout with zeros in the skipped ints. writeExternal prefixes the bytes with
 * their length, and readExternal reads that many back and copies the parsed fields into this
 * instance.
 */
package app.util;

import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Region mask serialized in native byte order as a header, bounds,
 * row spans, column spans and values.
 */
public class RegionData implements Externalizable {

    public boolean valid = true;
    public ArrayList<BytePair> rowSpans;
    public ArrayList<BytePair> columnSpans;
    public Rect bounds = new Rect();
    public int[] values;

    /**
     * Accepts only non-zero even bytes, since each span count is stored doubled.
     */
    private static void checkDivCount(byte item) throws LiveException {
        if (item == 0 || (item & 1) != 0) {
            throw new LiveException("Div count should be aliquot 2 and more then 0, but was: " + item);
        }
    }

    /**
     * Throws UnsupportedDataException when the flag byte is 0, LiveException for a bad span count,
     * and BufferUnderflowException when the bytes end early.
     */
    public static RegionData fromBytes(byte[] bytes)  throws LiveException, UnsupportedDataException, BufferUnderflowException{
        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());

        RegionData region = new RegionData();

        region.valid = bb.get() != 0;
        if (!region.valid) {
            throw new UnsupportedDataException();
        }

        byte rowCountByte = bb.get();
        checkDivCount(rowCountByte);
        byte colCountByte = bb.get();
        checkDivCount(colCountByte);
        byte dataCount = bb.get();
        // The values count is the raw byte, not halved.
        region.values = new int[dataCount];

        // two unused header ints
        bb.getInt();
        bb.getInt();

        region.bounds.left = bb.getInt();
        // The order is left, right, top, bottom, not Rect's usual left, top, right, bottom;
        // toBytes writes the same order.
        region.bounds.right = bb.getInt();
        region.bounds.top = bb.getInt();
        region.bounds.bottom = bb.getInt();

        // unused int after bounds
        bb.getInt();
        // Count bytes hold twice the number of spans: a row byte of 6 means 3 spans of two ints
        // each.
        int rowCount = rowCountByte >> 1;
        region.rowSpans = new ArrayList<>(rowCount);
        readSpans(rowCount, bb, region.rowSpans);

        int colCount = colCountByte >> 1;
        region.columnSpans = new ArrayList<>(colCount);
        readSpans(colCount, bb, region.columnSpans);

        for (int i = 0; i < region.values.length; i++) {
            region.values[i] = bb.getInt();
        }
        return region;
    }

    /**
     * Each span is two consecutive ints, first then second.
     */
    private static void readSpans(int rowCount, ByteBuffer bb, ArrayList<BytePair> spans) {
        for (int i = 0; i < rowCount; i++) {
            BytePair span = new BytePair();
            span.first = bb.getInt();
            span.second = bb.getInt();
            spans.add(span);
        }
    }

    public byte[] toBytes() {
        // The four count bytes, two ints, bounds and one int total 32 bytes. With 3 row spans, 2
        // column spans and 5 values, the size is 24 + 32 + 16 + 20 = 92.
        int size = 2 * 4 * rowSpans.size() // rowSpans
                + 4 * 8 // header (4 count bytes, 2 ints, bounds, 1 int)
                + 2 * 4 * columnSpans.size() // columnSpans
                + values.length * 4; // values

        ByteBuffer bb = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        // headers
        bb.put(Integer.valueOf(1).byteValue()); // valid
        // byteValue keeps only the low 8 bits of each count.
        bb.put(Integer.valueOf(rowSpans.size()*2).byteValue()); // rowsCount
        bb.put(Integer.valueOf(columnSpans.size()*2).byteValue()); // columns count
        bb.put(Integer.valueOf(values.length).byteValue()); // value size
        bb.putInt(0);
        bb.putInt(0);

        // A null bounds is replaced with an empty Rect and written as zeros.
        if (bounds == null) bounds = new Rect();
        bb.putInt(bounds.left);
        bb.putInt(bounds.right);
        bb.putInt(bounds.top);
        bb.putInt(bounds.bottom);
        bb.putInt(0);

        // rowSpans
        for (BytePair span : rowSpans) {
            bb.putInt(span.first);
            bb.putInt(span.second);
        }

        // columnSpans
        for (BytePair span : columnSpans) {
            bb.putInt(span.first);
            bb.putInt(span.second);
        }

        // values
        for (int value : values) {
            bb.putInt(value);
        }

        return bb.array();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        byte[] bytes = toBytes();
        // The length prefix tells readExternal how many bytes follow.
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int length = in.readInt();
        byte[] bytes = readBytes(in, length);
        // Only LiveException and UnsupportedDataException are caught, so a
        // BufferUnderflowException from a short buffer propagates. A caught failure leaves bounds
        // unchanged.
        try {
            RegionData region = fromBytes(bytes);
            valid = region.valid;
            rowSpans = region.rowSpans;
            columnSpans = region.columnSpans;
            bounds = region.bounds;
            values = region.values;
        } catch (LiveException | UnsupportedDataException e) {
            // mark the region as invalid with empty content
            valid = false;
            rowSpans = new ArrayList<>();
            columnSpans = new ArrayList<>();
            values = new int[0];
        }
    }

    /**
     * Reads in chunks of at most 8192 bytes until length bytes are read or the stream ends, so the
     * result can be shorter than length. A negative length throws StreamCorruptedException.
     */
    private static byte[] readBytes(ObjectInput in, int length) throws IOException {
        if (length < 0) {
            throw new StreamCorruptedException("Invalid region data length: " + length);
        }
        // The buffer is never larger than length, so small records do not allocate a full
        // 8192-byte chunk.
        byte[] buf = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
