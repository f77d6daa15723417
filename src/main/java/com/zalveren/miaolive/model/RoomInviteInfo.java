/*
 * Holds the choices of an invite selection (type flags, counts, price and the selected fans) and
 * builds one comma-separated user id string from the selected list on demand.
 */
package com.zalveren.miaolive.model;

import java.util.List;

import app.util.MediaUtil;

public class RoomInviteInfo {
    private int isRoom;
    private int type;
    private int selectCount;
    private int totalCount;
    private int price;
    private List<Fans> selectList;
    /**
     * Lasts only until the next getSelectResult or toString call, since both rebuild it from
     * selectList, so a value stored through setSelectResult is thrown away on the next read.
     */
    private String selectResult = "";

    public int getIsRoom() {
        return isRoom;
    }

    public int getPrice() {
        return price;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public List<Fans> getSelectList() {
        return selectList;
    }

    /**
     * Prepends each id plus a comma, so the order is reversed and a trailing comma remains: ids 1,
     * 2, 3 give "1,", then "2,1,", then "3,2,1,". When MediaUtil.isEmpty reports the list empty,
     * the result is "".
     */
    public String getSelectResult() {
        selectResult = "";
        if (!MediaUtil.isEmpty(selectList)) {
            for (Fans info : selectList) {
                selectResult = info.getUserIdx() + "," + selectResult;
            }
        }
        return selectResult;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public void setIsRoom(int isRoom) {
        this.isRoom = isRoom;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSelectList(List<Fans> selectList) {
        this.selectList = selectList;
    }

    public void setSelectResult(String selectResult) {
        this.selectResult = selectResult;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RoomInviteInfo{" +
                "isRoom=" + isRoom +
                ", type=" + type +
                ", selectCount=" + selectCount +
                ", totalCount=" + totalCount +
                ", price=" + price +
                ", selectList=" + selectList +
                ", selectResult='" + getSelectResult() + '\'' +
                '}';
    }
}
