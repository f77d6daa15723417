package com.zalveren.miaolive.model;

/**
 * A row of the lucky table editor: type 0 is the table's title, 1 the header, 2 an option; the
 * name is what the anchor typed.
 */
public class LuckyTableOption {

    private int type;

    private String optionName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
