package com.zalveren.miaolive.model.mytask;

/**
 * A task type and the title its tasks are listed under.
 */
public class TaskType {
    private final int type;
    private final String title;

    public TaskType(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
