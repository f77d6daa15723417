/*
 * Wraps a single lucky-bag progress record under one model property. The nested LuckyBagProInfo
 * holds the current bag level, the number of bags that can be claimed, the award count, a double
 * for the button's win probability, and three parallel task slots. Each task slot has a
 * description, an image URL, a required count and a current count. There is no logic in either
 * class; task N's progress is the pair current_taskN_num against taskN_num, for example 3 against
 * 5.
 */
package com.zalveren.miaolive.model;

public class LuckyBagProResultInfo {

    /**
     * This field is null until setModel is called, and getModel returns whatever reference was
     * stored.
     */
    private LuckyBagProInfo model;

    public LuckyBagProInfo getModel() {
        return model;
    }

    public void setModel(LuckyBagProInfo model) {
        this.model = model;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its fields are public and are
     * also exposed through getters and setters. The three task groups repeat one naming pattern,
     * taskN_name, taskN_url and taskN_num, and each has a current_taskN_num counterpart.
     */
    public static class LuckyBagProInfo {

        public int currentlevel; //当前福袋级别

        public int bagnum;//可领取福袋数量

        public int anchorAwards; //中奖次数

        public String task1_name;//任务1文字描述

        public String task1_url; //任务1图片url

        public int task1_num; //任务1所需条件

        public int current_task1_num; //当前任务1完成条件

        public String task2_name;//任务2描述

        public String task2_url; //任务2图片-url

        public int task2_num; //任务2所需条件

        public int current_task2_num; //当前任务2完成条件

        public String task3_name;//任务3描述

        public String task3_url; //任务3图片url

        public int task3_num; //任务3所需条件

        public int current_task3_num; //当前任务3完成条件

        public double task_total; //点击按钮中奖概率

        /**
         * The getters and setters only copy values; because the fields are public, assigning them
         * directly has the same effect.
         */
        public int getAnchorAwards() {
            return anchorAwards;
        }

        public int getBagnum() {
            return bagnum;
        }

        public int getCurrent_task1_num() {
            return current_task1_num;
        }

        public int getCurrent_task2_num() {
            return current_task2_num;
        }

        public int getCurrent_task3_num() {
            return current_task3_num;
        }

        public int getCurrentlevel() {
            return currentlevel;
        }

        public String getTask1_name() {
            return task1_name;
        }

        public int getTask1_num() {
            return task1_num;
        }

        public String getTask1_url() {
            return task1_url;
        }

        public String getTask2_name() {
            return task2_name;
        }

        public int getTask2_num() {
            return task2_num;
        }

        public String getTask2_url() {
            return task2_url;
        }

        public String getTask3_name() {
            return task3_name;
        }

        public int getTask3_num() {
            return task3_num;
        }

        public String getTask3_url() {
            return task3_url;
        }

        /**
         * task_total can be read through this getter but has no setter, so it is set only by
         * assigning the public field.
         */
        public double getTask_total() {
            return task_total;
        }

        public void setAnchorAwards(int anchorAwards) {
            this.anchorAwards = anchorAwards;
        }

        public void setBagnum(int bagnum) {
            this.bagnum = bagnum;
        }

        public void setCurrent_task1_num(int current_task1_num) {
            this.current_task1_num = current_task1_num;
        }

        public void setCurrent_task2_num(int current_task2_num) {
            this.current_task2_num = current_task2_num;
        }

        public void setCurrent_task3_num(int current_task3_num) {
            this.current_task3_num = current_task3_num;
        }

        public void setCurrentlevel(int currentlevel) {
            this.currentlevel = currentlevel;
        }

        public void setTask1_name(String task1_name) {
            this.task1_name = task1_name;
        }

        public void setTask1_num(int task1_num) {
            this.task1_num = task1_num;
        }

        public void setTask1_url(String task1_url) {
            this.task1_url = task1_url;
        }

        public void setTask2_name(String task2_name) {
            this.task2_name = task2_name;
        }

        public void setTask2_num(int task2_num) {
            this.task2_num = task2_num;
        }

        public void setTask2_url(String task2_url) {
            this.task2_url = task2_url;
        }

        public void setTask3_name(String task3_name) {
            this.task3_name = task3_name;
        }

        public void setTask3_num(int task3_num) {
            this.task3_num = task3_num;
        }

        public void setTask3_url(String task3_url) {
            this.task3_url = task3_url;
        }


    }

}
