package com.zalveren.miaolive.model.event;

/**
 * The server's answer to dismissing a room manager: whether it took, and its error text.
 */
public class EventDismiss {
    private boolean isSuccess;
    private String errMsg;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
