/*
 * Response envelope with a string code, a message, and a data object whose list holds
 * WatchEndRecommendInfo entries. Because code is a String, checks against it must be string
 * comparisons.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class WatchEndRecommendInfoResult {
    private String code;
    private String msg;
    private ResultInfo data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultInfo getData() {
        return data;
    }

    public void setData(ResultInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * result.new ResultInfo().
     */
    public class ResultInfo{
        private List<WatchEndRecommendInfo> list;

        public List<WatchEndRecommendInfo> getList() {
            return list;
        }

        public void setList(List<WatchEndRecommendInfo> list) {
            this.list = list;
        }
    }
}
