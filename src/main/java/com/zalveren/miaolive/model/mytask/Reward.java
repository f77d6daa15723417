/*
 * Pairs a reward type with a coin amount; both are set in the constructor and can be changed
 * later, without checks.
 */
package com.zalveren.miaolive.model.mytask;

public class Reward {

    private int type;
    private int coin;

    public Reward(int type, int coin) {
        this.type = type;
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }

    public int getType() {
        return type;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
