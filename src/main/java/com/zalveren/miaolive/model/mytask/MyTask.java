/*
 * Keeps a user's sign-in state and task lists grouped under section titles. Titles must be
 * registered with putTaskTitle before put, because put files a task only under the title whose
 * type matches the task's type; a task with no matching type is not stored. The query methods walk
 * every list: only task_status 2 counts as finished, and status 1 makes isCanGetReward true. clear
 * empties all three pieces of state.
 */
package com.zalveren.miaolive.model.mytask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ByteUtils;

public class MyTask {


    private SignInfo signInfo;
    /**
     * Keyed by title text, not by type, so two types with the same title share one list.
     */
    private HashMap<String, List<EveryDayTask>> taskMap;//一份任务数据集

    //用于拿任务内容列表
    private List<TaskType> taskTypeList;

    public MyTask() {
        taskMap = new HashMap<>();
        signInfo = new SignInfo();
        taskTypeList = new ArrayList<>();
    }

    public void clear() {
        signInfo.clear();
        taskTypeList.clear();
        taskMap.clear();
    }

    /**
     * Returns 0 while signState is -1. Otherwise counts tasks whose status is not 2, plus one if
     * isNewTask and signState is not 1; e.g. signState 0, isNewTask true and statuses 1, 2, 0 give
     * 1 + 2 = 3.
     */
    public int getNoTaskMessage(boolean isNewTask) {
        int infoNum = 0;
        if (!signInfo.haveTask()) return 0;
        if (isNewTask) {
            if (signInfo.getSignState() != 1) {
                infoNum++;
            }
        }
        List<EveryDayTask> dayTaskList;
        for (Map.Entry<String, List<EveryDayTask>> entry : taskMap.entrySet()) {
            dayTaskList = entry.getValue();
            if (dayTaskList == null || dayTaskList.size() == 0) continue;
            for (EveryDayTask dayTask : dayTaskList) {
                if (dayTask.task_status != 2) {
                    infoNum++;
                }
            }
        }
        return infoNum;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    /**
     * 任务列表数据
     */
    public HashMap<String, List<EveryDayTask>> getTaskMap() {
        return taskMap;
    }

    /**
     * 任务列表标题数据
     */
    public List<TaskType> getTaskType() {
        return taskTypeList;
    }

    /**
     * 包含签到信息不为空即认为是有任务
     */
    public boolean haveTask() {
        // signInfo is set once in the constructor and no method replaces it, so this is true for
        // every instance.
        return signInfo != null;
    }

    /**
     * Null or empty lists are skipped, so an empty map gives false.
     */
    public boolean isCanGetReward() {
        List<EveryDayTask> dayTaskList;
        for (Map.Entry<String, List<EveryDayTask>> entry : taskMap.entrySet()) {
            dayTaskList = entry.getValue();
            if (dayTaskList == null || dayTaskList.size() == 0) continue;
            for (EveryDayTask dayTask : dayTaskList) {
                if (dayTask.task_status == 1) return true;
            }
        }
        return false;
    }

    /**
     * With no tasks at all this returns true, since only a status other than 2 returns false.
     */
    public boolean isComplete() {
        List<EveryDayTask> dayTaskList;
        for (Map.Entry<String, List<EveryDayTask>> entry : taskMap.entrySet()) {
            dayTaskList = entry.getValue();
            if (dayTaskList == null || dayTaskList.size() == 0) continue;
            for (EveryDayTask dayTask : dayTaskList) {
                if (dayTask.task_status != 2) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Files the task under the title of its type, first removing an entry with the same id, so
     * each id appears once per title; a replaced task moves to the end of the list.
     */
    public void put(EveryDayTask task) {

        if (task == null) return;
        String title = "";
        List<EveryDayTask> dayTaskList = null;
        for (TaskType type : taskTypeList) {

            boolean isTsk = type.getType() != task.type;
            if (isTsk) {
                continue;
            }

            title = type.getTitle();
            if (taskMap.containsKey(title)) {
                dayTaskList = taskMap.get(title);
                for (EveryDayTask dayTask : dayTaskList) {
                    // Breaking right after remove keeps the for-each from continuing over the
                    // changed list, which would throw ConcurrentModificationException.
                    if (dayTask.getId() == task.getId()) {
                        dayTaskList.remove(dayTask);
                        break;
                    }
                }
                dayTaskList.add(task);
            } else {
                dayTaskList = new ArrayList<>();
                dayTaskList.add(task);
                taskMap.put(title, dayTaskList);
            }
        }


    }

    /**
     * Replaces any title already registered for this type, so each type has one entry, now at the
     * end of the list; tasks filed under the old title stay there.
     */
    public void putTaskTitle(int type, String title){
        if(taskTypeList != null && taskTypeList.size() > 0){
            for (TaskType taskLabel : taskTypeList) {
                if (taskLabel.getType() == type) {
                    taskTypeList.remove(taskLabel);
                    break;
                }
            }
        }
        taskTypeList.add(new TaskType(type,title));


    }

    /**
     * Updates the existing SignInfo instead of replacing it, so objects returned earlier by
     * getSignInfo see the new values.
     */
    public void setSignInfo(int signState, int signDay, int maxCoin) {
        signInfo.setSignState(signState);
        signInfo.setMaxCoin(maxCoin);
        signInfo.setSignDay(signDay);
    }

    /**
     * Fixed-layout task record; text fields stay raw byte arrays of 128, 64, 200 and 64 bytes.
     * coin is not read from the buffer and is set separately.
     */
    public static class EveryDayTask {
        public byte[] content = new byte[128];
        public int id;
        public byte[] name = new byte[64];
        public byte[] picUrl = new byte[200];
        public int startTime;
        public int completion;
        public int allCpt;
        public int task_status;
        public byte[] title = new byte[64];
        public int type;
        private int coin;

        /**
         * Needs 480 bytes: ints at 0 to 16, content at 20 (20+128=148), name at 148, picUrl at 212
         * (212+200=412), title at 412, and type at 476 (412+64).
         */
        public void fillBuffer(byte[] data) {
            id = ByteUtils.readInt(data, 0);
            completion = ByteUtils.readInt(data, 4);
            allCpt = ByteUtils.readInt(data, 8);
            task_status = ByteUtils.readInt(data, 12);
            startTime = ByteUtils.readInt(data, 16);
            ByteUtils.copyBytes(data, 20, content, 0, content.length);
            ByteUtils.copyBytes(data, 148, name, 0, name.length);
            ByteUtils.copyBytes(data, 212, picUrl, 0, picUrl.length);
            ByteUtils.copyBytes(data, 412, title, 0, title.length);
            type = ByteUtils.readInt(data, 476);
        }

        public int getCoin() {
            return coin;
        }


        public int getId() {
            return id;
        }

        public byte[] getName() {
            return name;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(byte[] name) {
            this.name = name;
        }
    }

}
