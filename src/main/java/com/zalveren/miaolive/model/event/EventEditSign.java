package com.zalveren.miaolive.model.event;

/**
 * The server's answer to a change of the user's sign: whether it took, and the new sign.
 */
public class EventEditSign {
    private boolean isSuccess;
    private String sign;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
