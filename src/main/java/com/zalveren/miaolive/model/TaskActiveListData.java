/*
 * Groups a list of TaskActiveBean entries with counters for the same set of tasks: total,
 * completed count, reset days, unlocked count and whether the reward was taken. Gson fills it and
 * reads the list from the JSON key TaskActiveItem.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskActiveListData implements Serializable{

    /**
     * Without this annotation Gson would look for a key named list. When the key is absent the
     * list stays null, so callers of getList must handle null.
     */
    @SerializedName("TaskActiveItem")
    private  List<TaskActiveBean> list;
    private  int total; // 任务数量
    private  int completeCount; // 已经完成任务数量
    private  int resetDays; // 重置天数
    private  int unlocked; // 解锁图标数量
    private  boolean isReceive;// 是否已经领取奖励
    /**
     * getCompleteCountItem hands back this same array, so changes a caller makes to it show up in
     * this object.
     */
    private  int[] completeCountItem;

    public int getCompleteCount() {
        return completeCount;
    }

    public int[] getCompleteCountItem() {
        return completeCountItem;
    }

    public List<TaskActiveBean> getList() {
        return list;
    }

    public int getResetDays() {
        return resetDays;
    }

    public int getTotal() {
        return total;
    }

    public int getUnlocked() {
        return unlocked;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setCompleteCountItem(int[] completeCountItem) {
        this.completeCountItem = completeCountItem;
    }

    public void setList(List<TaskActiveBean> list) {
        this.list = list;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public void setResetDays(int resetDays) {
        this.resetDays = resetDays;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnlocked(int unlocked) {
        this.unlocked = unlocked;
    }
}
