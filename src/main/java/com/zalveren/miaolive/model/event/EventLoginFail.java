package com.zalveren.miaolive.model.event;

/**
 * A socket login the server refused: its code (2 banned, 3 and 4 the account's limits, others
 * failures) and the server's text.
 */
public class EventLoginFail {
    private int errNum;
    private String content;

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
