/*
 * Decodes a fixed binary record in the constructor: three 4-byte ints at offsets 0, 4 and 8, then
 * a 12-byte cash text and a 64-byte nickname, all exposed read-only.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RedPackageInfo implements Serializable {

    private int pkgID;
    private int userIDx;
    private int mark;
    private String cash;
    private String nickName;


    public int getMark() {
        return mark;
    }

    public String getCash() {
        return cash;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPkgID() {
        return pkgID;
    }

    public int getUserIDx() {
        return userIDx;
    }

    public RedPackageInfo(byte[] bytes) {

        pkgID = ByteUtils.readInt(bytes, 0);
        userIDx = ByteUtils.readInt(bytes, 4);
        mark = ByteUtils.readInt(bytes, 8);


        byte[] cashArr = new byte[12];
        ByteUtils.copyBytes(bytes, 12, cashArr, 0, 12);
        // trim strips padding, including NUL bytes, since they fall below U+0020; bytes decode
        // with the platform default charset.
        cash = new String(cashArr).trim();


        byte[] nameArr = new byte[64];
        ByteUtils.copyBytes(bytes, 12 + 12, nameArr, 0, 64);
        nickName = new String(nameArr).trim();

    }


}
