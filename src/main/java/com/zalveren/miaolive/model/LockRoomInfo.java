/*
 * Describes a locked room's state: room and user type, status, lock type, the coupon or gift id
 * and amount tied to the lock, count, star index, payment flag, auto-lock flag, price and
 * background string. An instance is built either empty and filled through setters, or from a
 * fixed-layout binary record read with ByteUtils. The byte constructor never reads passWord,
 * totalCash, secondGiftCount or secondGiftTotalCash, so those values can only come from their
 * setters.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class LockRoomInfo implements Serializable{
    private int roomType;
    private int userType;
    private int status;
    private int lockType;
    private int couponOrGiftId;//couponId或giftId
    private int zeroOrGiftAmount;//0或giftAmount

    private String passWord;//密码

    private int totalCash;//余额或星钻数
    private int secondGiftCount;//数量
    private int secondGiftTotalCash;//隐藏需要的星钻

    private int count;
    private int starIdx;
    private int hasPay;

    private int nIsAutoLock;

    private int nPrice;

    private String lockRoomBg;


    /**
     * The empty constructor leaves every int at 0 and every String at null, so the object has to
     * be filled through setters.
     */
    public LockRoomInfo(){

    }

    public int getCount() {
        return count;
    }

    public int getCouponOrGiftId() {
        return couponOrGiftId;
    }

    public int getHasPay() {
        return hasPay;
    }

    public String getLockRoomBg() {
        return lockRoomBg;
    }

    public int getLockType() {
        return lockType;
    }

    public String getPassWord() {
        return passWord;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSecondGiftCount() {
        return secondGiftCount;
    }

    public int getSecondGiftTotalCash() {
        return secondGiftTotalCash;
    }

    public int getStarIdx() {
        return starIdx;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalCash() {
        return totalCash;
    }

    public int getUserType() {
        return userType;
    }

    public int getZeroOrGiftAmount() {
        return zeroOrGiftAmount;
    }

    public int getnIsAutoLock() {
        return nIsAutoLock;
    }

    public int getnPrice() {
        return nPrice;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCouponOrGiftId(int couponOrGiftId) {
        this.couponOrGiftId = couponOrGiftId;
    }

    public void setHasPay(int hasPay) {
        this.hasPay = hasPay;
    }

    public void setLockRoomBg(String lockRoomBg) {
        this.lockRoomBg = lockRoomBg;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSecondGiftCount(int secondGiftCount) {
        this.secondGiftCount = secondGiftCount;
    }

    public void setSecondGiftTotalCash(int secondGiftTotalCash) {
        this.secondGiftTotalCash = secondGiftTotalCash;
    }

    public void setStarIdx(int starIdx) {
        this.starIdx = starIdx;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCash(int totalCash) {
        this.totalCash = totalCash;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setZeroOrGiftAmount(int zeroOrGiftAmount) {
        this.zeroOrGiftAmount = zeroOrGiftAmount;
    }

    public void setnIsAutoLock(int nIsAutoLock) {
        this.nIsAutoLock = nIsAutoLock;
    }

    public void setnPrice(int nPrice) {
        this.nPrice = nPrice;
    }

    /**
     * Parses a fixed binary record: eleven 4-byte ints at offsets 0, 4, 8 and so on up to 40, in
     * field order from roomType to nPrice, then a 256-byte string at offset 44. A complete record
     * therefore spans 44 + 256 = 300 bytes.
     */
    public LockRoomInfo(byte[] b) {
        // A null buffer or one shorter than 16 bytes returns at once and leaves every field at 0
        // or null.
        if (b == null || b.length < 16) {
            return;
        }
        roomType = ByteUtils.readInt(b, 0);
        userType = ByteUtils.readInt(b, 4);
        status = ByteUtils.readInt(b, 8);
        lockType = ByteUtils.readInt(b, 12);
        couponOrGiftId = ByteUtils.readInt(b, 16);
        zeroOrGiftAmount = ByteUtils.readInt(b, 20);
        count = ByteUtils.readInt(b, 24);
        starIdx = ByteUtils.readInt(b, 28);
        hasPay = ByteUtils.readInt(b, 32);
        nIsAutoLock = ByteUtils.readInt(b, 36);
        nPrice = ByteUtils.readInt(b, 40);
        // lockRoomBg fills bytes 44 to 299. passWord, totalCash and the two second-gift fields are
        // not part of this layout and keep their defaults.
        lockRoomBg = ByteUtils.readString(b, 44, 256);
    }
}
