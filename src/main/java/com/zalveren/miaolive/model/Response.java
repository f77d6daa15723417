package com.zalveren.miaolive.model;

/**
 * The server's reply envelope: {"code": 100, "msg": "...", "data": ...}, code 100 on success and
 * data kept as text.
 */
public class Response {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
