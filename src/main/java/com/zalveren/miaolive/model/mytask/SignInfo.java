/*
 * Holds sign-in state, day count and maximum coin, with state -1 meaning no sign-in data, which
 * haveTask reports as false.
 */
package com.zalveren.miaolive.model.mytask;

import java.io.Serializable;

public class SignInfo implements Serializable{

    private int maxCoin;
    private int signDay;  //签到天数
    private int signState = -1;   //签到标志

    public SignInfo() {

    }

    public SignInfo(int signState, int signDay, int maxCoin) {
        this.signState = signState;
        this.signDay = signDay;
        this.maxCoin = maxCoin;
    }

    /**
     * maxCoin keeps its value.
     */
    public void clear() {
        signState = -1;
        signDay = 0;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public int getSignDay() {
        // State 0 reports one day fewer, e.g. signDay 3 gives 2, and signDay 0 gives -1; any other
        // state returns signDay unchanged.
        return (signState == 0) ? signDay - 1 : signDay;
    }

    public int getSignState() {
        return signState;
    }

    public boolean haveTask() {
        return signState != -1;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }
}
