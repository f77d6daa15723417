package com.zalveren.miaolive.model;

/**
 * One live switch of the app config (JSON liveConfig): its id, name and value.
 */
public class BaseConfig {
    private int id;
    private String name;
    private String data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
