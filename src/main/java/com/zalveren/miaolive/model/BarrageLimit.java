package com.zalveren.miaolive.model;

/**
 * The room's barrage limit (JSON of socket message 20079): whether barrages are limited, and the hint to show.
 */
public class BarrageLimit {
    private boolean limit;
    private String content;

    public boolean isLimit() {
        return limit;
    }

    public String getContent() {
        return content;
    }
}
