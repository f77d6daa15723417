/*
 * Pairs a list of purchase options with a detail string; both are stored as given and neither is
 * checked for null.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class ShopPurchaseInfoData {
    private String detail;
    private List<ShopPurchaseInfo> data;

    public List<ShopPurchaseInfo> getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }

    public void setData(List<ShopPurchaseInfo> data) {
        this.data = data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
