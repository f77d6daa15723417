/*
 * Decodes a 944-byte user record: ints and fixed-size byte blocks at hard-coded offsets, followed
 * by two 256-byte strings.
 */
package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class UserInfoPacket {

    /**
     * The last string starts at 688 and is 256 bytes long, so 688 + 256 = 944 is the end of the
     * record that parse reads.
     */
    public static int STRUCT_SIZE = 944;

    public int userId;
    public byte[] key = new byte[64];
    public int sessionId;
    public byte[] token = new byte[128];
    public int index;
    public int total;
    public byte[] extra = new byte[200];
    public int type;
    public int level;
    public int count;
    public int mode;
    public int roomId;
    public int timestamp;
    public String name;
    public String signature;

    public void parse(byte[] bytes) {
        userId = ByteUtils.readInt(bytes, 0);
        // The block lengths fix the layout: key spans bytes 4 to 67, token 72 to 199 and extra 208
        // to 407, with the ints placed in the gaps.
        ByteUtils.copyBytes(bytes, 4, key, 0, key.length);
        sessionId = ByteUtils.readInt(bytes, 68);
        ByteUtils.copyBytes(bytes, 72, token, 0, token.length);
        index = ByteUtils.readInt(bytes, 200);
        total = ByteUtils.readInt(bytes, 204);
        ByteUtils.copyBytes(bytes, 208, extra, 0, extra.length);
        type = ByteUtils.readInt(bytes, 408);
        level = ByteUtils.readInt(bytes, 412);
        count = ByteUtils.readInt(bytes, 416);

        mode = ByteUtils.readInt(bytes, 420);
        // A stored mode of 0 is replaced by 1, so callers never see 0 in this field.
        if (mode == 0) {
            mode = 1;
        }
        roomId = ByteUtils.readInt(bytes, 424);
        timestamp = ByteUtils.readInt(bytes, 428);
        name = ByteUtils.readString(bytes, 432, 256);

        signature = ByteUtils.readString(bytes, 688, 256);
    }
}
