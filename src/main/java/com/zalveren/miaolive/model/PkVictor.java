/*
 * Decodes a 336-byte result record for one side of a PK into a state, a coin total, a nickname, a
 * portrait string and a status flag. getPortrait and getStatus reshape the stored values when
 * read. victorCount and sessionCount are not in the record and come only from setters.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import java.io.Serializable;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class PkVictor implements Serializable {

    private int state;
    private long nCoin;
    private String nickName;
    private String portrait;
    private int status;
    private int victorCount;
    private int sessionCount;

    /**
     * Layout: an int at offset 0, an 8-byte long at 4 to 11, a 64-byte nickname at 12, a 256-byte
     * portrait at 76 (12 + 64), and status at 332 (76 + 256). Both strings pass through
     * TextFormatter.stripWhitespace.
     */
    public PkVictor(byte[] byteData) {
        state = ByteUtils.readInt(byteData, 0);
        nCoin = ByteUtils.readLong(byteData, 4);
        nickName = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 12, 64));
        portrait = TextFormatter.stripWhitespace(ByteUtils.readString(byteData, 76, 256));
        status = ByteUtils.readInt(byteData, 332);
    }

    public int getState() {
        return state;
    }

    public long getnCoin() {
        return nCoin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        // Maps null as well as empty to "", so callers never receive null from this getter.
        return TextUtils.isEmpty(portrait) ? "" : portrait;
    }

    public boolean getStatus() {
        // Reduces the stored int to true only when it equals 1; the setter still accepts any int.
        return status == 1;
    }


    public int getVictorCount() {
        return victorCount;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setnCoin(long nCoin) {
        this.nCoin = nCoin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVictorCount(int victorCount) {
        this.victorCount = victorCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

}
