/*
 * Gson-mapped item carrying a pay id, a pay name and a description.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChooseTopUpSuggestionInfo implements Serializable {
    /**
     * Gson reads this field from either key "id" or "payid" and writes it under "id"; payname
     * works the same way with "name" and "payname", while describe uses its own field name.
     */
    @SerializedName(alternate = "payid", value = "id")
    private int payid;
    @SerializedName(alternate = "payname", value = "name")
    private String payname;
    private String describe;

    public String getDescribe() {
        return describe;
    }

    public int getPayid() {
        return payid;
    }

    public String getPayname() {
        return payname;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }
}
