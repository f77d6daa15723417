/*
 * Holds one task entry: description, icon, status, task type, task id, unlock flag and propId,
 * with plain accessors for all but propId. Being Serializable, it can travel inside
 * TaskActiveListData, whose list holds these entries.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

public class TaskActiveBean  implements Serializable{

    private String description;  // 任务描述
    private String icon; // 图标
    /**
     * status and taskType are raw ints, and their setters store any value without checking it
     * against the listed codes.
     */
    private int status;    // 任务状态 0：未完成 1：已完成 2：已领取
    private int taskType;   // 任务类型  1：送礼 2：送礼打卡,3：连续开播
    private int taskid;  // 任务ID
    private int unlock; // 是否解锁 0：未解锁 1：已领取

    private  int  propId;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTaskid() {
        return taskid;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }
}
