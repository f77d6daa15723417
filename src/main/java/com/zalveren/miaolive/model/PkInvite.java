/*
 * Decodes a binary PK message into one object whose fields describe the two sides of a match: the
 * "from" user and the "to" user, each with a room id and a server id. The object also holds an
 * order id, timing, status and coin totals. The constructor picks one of three fixed byte layouts
 * by the command code. It reads ints, longs and fixed-width strings at set offsets through
 * ByteUtils. Fields a layout does not contain stay at their Java defaults (0 or null) unless a
 * setter fills them later. Getters and setters are plain, except isResetPk and getPkChannelId,
 * which derive their values.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class PkInvite implements Serializable {

    /**
     * Command codes compared in the constructor's switch; each one selects a different byte
     * layout.
     */
    public static final int ROOM_PK_INVITE = 1;
    public static final int ROOM_PK_INVITE_RESPONSE = 2;
    public static final int ROOM_IN_PK = 3;

    /**
     * Starts as the constructor argument. The ROOM_PK_INVITE and ROOM_PK_INVITE_RESPONSE layouts
     * overwrite it with a value read from the bytes, so only ROOM_IN_PK and unrecognised commands
     * keep the argument.
     */
    private int flag;
    private long orderId;
    private int pkTime;
    private int status;

    private int nFromUserIdx;
    private String nFromNickName;
    private String nFromPortrait;
    /**
     * No constructor layout carries a family name, so this and nToFamilyName are null until a
     * setter is called.
     */
    private String nFromFamilyName;
    private int nFromRoomId;
    private int nFromServerId;
    private long nFromCoin;
    private long nFromExCoin;
    private int resetPk;

    private int nToUserIdx;
    private String nToNickName;
    private String nToPortrait;
    private String nToFamilyName;
    private int nToRoomId;
    private int nToServerId;
    private long nToCoin;
    private long nToExCoin;

    private int nRemainTime;

    /**
     * byteData must hold the whole layout for the given command: 684 bytes for ROOM_PK_INVITE, 40
     * for ROOM_PK_INVITE_RESPONSE and 720 for ROOM_IN_PK. Any other command matches no case, so
     * only flag is set and every other field keeps its default.
     */
    public PkInvite(int flag, int command, byte[] byteData) {
        this.flag = flag;
        switch (command) {
            case ROOM_PK_INVITE:
                // Seven 4-byte ints fill offsets 0 to 27; the text fields follow at 28.
                pkTime = ByteUtils.readInt(byteData, 0);

                nFromUserIdx = ByteUtils.readInt(byteData, 4);
                nFromRoomId = ByteUtils.readInt(byteData, 8);

                nToUserIdx = ByteUtils.readInt(byteData, 12);
                nToRoomId = ByteUtils.readInt(byteData, 16);

                nFromServerId = ByteUtils.readInt(byteData, 20);
                nToServerId = ByteUtils.readInt(byteData, 24);

                // Fixed-width text slots of 64, 64, 256 and 256 bytes run back to back: 28 + 64 =
                // 92, 92 + 64 = 156, 156 + 256 = 412, and 412 + 256 = 668, where the 8-byte order
                // id begins. Each string is passed through TextFormatter.stripWhitespace before it
                // is stored.
                nFromNickName = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 28, 64));
                nToNickName = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 92, 64));
                nFromPortrait = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 156, 256));
                nToPortrait = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 412, 256));


                orderId = ByteUtils.readLong(byteData, 668);
                // Replaces the constructor's flag argument with the value at offset 676. The
                // status at 680 ends this layout at 684 bytes.
                this.flag = ByteUtils.readInt(byteData, 676);
                status = ByteUtils.readInt(byteData, 680);

                break;
            case ROOM_PK_INVITE_RESPONSE:

                // A short layout with no text: an 8-byte order id, then eight ints from offset 8
                // to 39.
                orderId = ByteUtils.readLong(byteData, 0);
                nFromUserIdx = ByteUtils.readInt(byteData, 8);
                nToUserIdx = ByteUtils.readInt(byteData, 12);
                this.flag = ByteUtils.readInt(byteData, 16);
                // the flag passed in, not the one just read
                resetPk = flag;
                status = ByteUtils.readInt(byteData, 20);
                nFromRoomId = ByteUtils.readInt(byteData, 24);
                nToRoomId = ByteUtils.readInt(byteData, 28);
                nFromServerId = ByteUtils.readInt(byteData, 32);
                nToServerId = ByteUtils.readInt(byteData, 36);
                break;
            case ROOM_IN_PK:

                // Offsets 0 through 667 match the ROOM_PK_INVITE layout; the two layouts differ
                // only after the order id at 668.
                pkTime = ByteUtils.readInt(byteData, 0);
                nFromUserIdx = ByteUtils.readInt(byteData, 4);
                nFromRoomId = ByteUtils.readInt(byteData, 8);
                nToUserIdx = ByteUtils.readInt(byteData, 12);
                nToRoomId = ByteUtils.readInt(byteData, 16);
                nFromServerId = ByteUtils.readInt(byteData, 20);
                nToServerId = ByteUtils.readInt(byteData, 24);
                nFromNickName = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 28, 64));
                nToNickName = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 92, 64));
                nFromPortrait = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 156, 256));
                nToPortrait = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 412, 256));


                orderId = ByteUtils.readLong(byteData, 668);
                // From offset 676 on come the remaining time and then four 8-byte coin totals at
                // 680, 688, 696 and 704. Status at 712 and resetPk at 716 follow, giving 720
                // bytes. this.flag is not read in this layout, so the constructor argument stays.
                nRemainTime = ByteUtils.readInt(byteData, 676);
                nFromCoin = ByteUtils.readLong(byteData, 680);
                nToCoin = ByteUtils.readLong(byteData, 688);
                nFromExCoin = ByteUtils.readLong(byteData, 696);
                nToExCoin = ByteUtils.readLong(byteData, 704);

                status = ByteUtils.readInt(byteData, 712);
                resetPk = ByteUtils.readInt(byteData, 716);

                break;
        }
    }


    public int getFlag() {
        return flag;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getStatus() {
        return status;
    }

    public int getnFromUserIdx() {
        return nFromUserIdx;
    }

    public String getnFromNickName() {
        return nFromNickName;
    }

    public String getnFromPortrait() {
        return nFromPortrait;
    }

    public String getnFromFamilyName() {
        return nFromFamilyName;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnFromServerId() {
        return nFromServerId;
    }

    public long getnFromCoin() {
        return nFromCoin;
    }

    public long getnFromExCoin() {
        return nFromExCoin;
    }

    public int getnToUserIdx() {
        return nToUserIdx;
    }

    public String getnToNickName() {
        return nToNickName;
    }

    public String getnToPortrait() {
        return nToPortrait;
    }

    public String getnToFamilyName() {
        return nToFamilyName;
    }

    public int getnToRoomId() {
        return nToRoomId;
    }

    public int getnToServerId() {
        return nToServerId;
    }

    public long getnToCoin() {
        return nToCoin;
    }

    public long getnToExCoin() {
        return nToExCoin;
    }

    public int getnRemainTime() {
        return nRemainTime;
    }

    public int getResetPk() {
        return resetPk;
    }

    /**
     * True only for the value 1; 0 and any other value give false.
     */
    public boolean isResetPk() {
        return resetPk == 1;
    }

    /**
     * Joins the two user ids as decimal text, to-user first, so the result is string
     * concatenation, not a sum. For example, to-user 12 and from-user 345 give "12345". Swapping
     * the sides gives a different id, "34512".
     */
    public String getPkChannelId() {
        return "" + nToUserIdx + nFromUserIdx;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setnFromUserIdx(int nFromUserIdx) {
        this.nFromUserIdx = nFromUserIdx;
    }

    public void setnFromNickName(String nFromNickName) {
        this.nFromNickName = nFromNickName;
    }

    public void setnFromPortrait(String nFromPortrait) {
        this.nFromPortrait = nFromPortrait;
    }

    public void setnFromFamilyName(String nFromFamilyName) {
        this.nFromFamilyName = nFromFamilyName;
    }

    public void setnFromRoomId(int nFromRoomId) {
        this.nFromRoomId = nFromRoomId;
    }

    public void setnFromServerId(int nFromServerId) {
        this.nFromServerId = nFromServerId;
    }

    public void setnFromExCoin(long nFromExCoin) {
        this.nFromExCoin = nFromExCoin;
    }

    public void setnFromCoin(long nFromCoin) {
        this.nFromCoin = nFromCoin;
    }

    public void setnToUserIdx(int nToUserIdx) {
        this.nToUserIdx = nToUserIdx;
    }

    public void setnToNickName(String nToNickName) {
        this.nToNickName = nToNickName;
    }

    public void setnToPortrait(String nToPortrait) {
        this.nToPortrait = nToPortrait;
    }

    public void setnToFamilyName(String nToFamilyName) {
        this.nToFamilyName = nToFamilyName;
    }

    public void setnToRoomId(int nToRoomId) {
        this.nToRoomId = nToRoomId;
    }

    public void setnToServerId(int nToServerId) {
        this.nToServerId = nToServerId;
    }

    public void setnToExCoin(long nToExCoin) {
        this.nToExCoin = nToExCoin;
    }

    public void setnToCoin(long nToCoin) {
        this.nToCoin = nToCoin;
    }

    public void setnRemainTime(int nRemainTime) {
        this.nRemainTime = nRemainTime;
    }

    public void setResetPk(int resetPk) {
        this.resetPk = resetPk;
    }
}
