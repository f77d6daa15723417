/*
 * Builds little-endian byte frames by hand and checks that LoginUserInfo.fillBuffer reads each
 * field from its fixed offset. The offsets show the widths: nickname from 4 to 68 is 64 bytes,
 * sign 72 to 200 is 128, photo 208 to 408 is 200, uid 428 to 492 is 64.
 */
package com.zalveren.miaolive.model;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The login reply's user struct, as the room socket sends it: little-endian ints and NUL-padded fixed-width strings. */
public class LoginUserInfoTest {

    /**
     * Writes bytes by absolute index, so the buffer's position stays put, and unwritten bytes stay
     * zero as the padding.
     */
    private static void putString(ByteBuffer frame, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            frame.put(offset + i, bytes[i]);
        }
    }

    @Test
    public void fillBufferReadsEachFieldAtItsOffset() {
        // 700 bytes holds every field; the frame is zeroed on allocation.
        ByteBuffer frame = ByteBuffer.allocate(700).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(0, 10086);
        putString(frame, 4, "anna");
        frame.putInt(68, 12);
        putString(frame, 72, "hello there");
        frame.putInt(200, 345);
        frame.putInt(204, 67);
        putString(frame, 208, "http://img/anna.png");
        frame.putInt(408, 1);
        frame.putInt(412, 2);
        frame.putInt(416, 3);
        // The one long field, 8 bytes from 420 to 428, with a value above the int range to show it
        // is read as a long.
        frame.putLong(420, 5_000_000_000L);
        putString(frame, 428, "device-1");
        frame.putInt(492, 7);
        frame.putInt(496, 1700000000);
        putString(frame, 500, "http://img/anna-big.png");

        LoginUserInfo info = new LoginUserInfo();
        info.fillBuffer(frame.array());

        assertEquals(10086, info.userIdx);
        assertEquals("anna", info.nickname);
        assertEquals(12, info.level);
        assertEquals("hello there", info.sign);
        assertEquals(345, info.fansNum);
        assertEquals(67, info.followNum);
        assertEquals("http://img/anna.png", info.photo);
        assertEquals(1, info.sex);
        assertEquals(2, info.phoneType);
        assertEquals(3, info.led);
        assertEquals(5_000_000_000L, info.cash);
        assertEquals("device-1", info.uid);
        assertEquals(7, info.res);
        assertEquals(1700000000, info.tokenTime);
        assertEquals("http://img/anna-big.png", info.bigPic);
    }

    @Test
    public void shortFrameLeavesTheMissingTailEmpty() {
        // 420 bytes ends just where cash begins, so cash, uid, res, tokenTime and bigPic are all
        // missing.
        ByteBuffer frame = ByteBuffer.allocate(420).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(0, 42);
        putString(frame, 4, "bob");

        LoginUserInfo info = new LoginUserInfo();
        info.fillBuffer(frame.array());

        assertEquals(42, info.userIdx);
        assertEquals("bob", info.nickname);
        // A field past the end of the frame reads as zero or "", not as an exception.
        assertEquals(0L, info.cash);
        assertEquals("", info.uid);
        assertEquals("", info.bigPic);
    }
}
