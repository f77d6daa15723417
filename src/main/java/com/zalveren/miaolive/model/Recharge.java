/*
 * Describes one recharge option: a numeric id, cash and virtual-cash amounts, platform and ptype
 * codes, and display strings. It can also hold an optional Google Play Billing SkuDetails or
 * ProductDetails object. Every member is a plain accessor except getTitle, which builds its text
 * from virtualCash.
 */
package com.zalveren.miaolive.model;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

public class Recharge {

    private int id;
    /**
     * cash and virtualCash are ints, while cashView and virtualCashView hold separately supplied
     * text; nothing in this class keeps them in step.
     */
    private int cash;
    private int virtualCash;
    private int platform;
    private int ptype;
    private String dollar;
    private String title;
    private String purl;
    private String contents;
    private String cashView;
    private String virtualCashView;


    private String channelStr;

    /**
     * Both billing objects are held side by side. This class sets neither, so each is null until a
     * caller supplies it.
     */
    private SkuDetails skuDetails;

    private ProductDetails productDetails;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public int getId() {
        return id;
    }

    public int getCash() {
        return cash;
    }

    public int getVirtualCash() {
        return virtualCash;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPtype() {
        return ptype;
    }

    public String getDollar() {
        return dollar;
    }

    public String getTitle() {
        // Built from virtualCash, not read from the title field that setTitle writes. With
        // virtualCash 500 the result is "500 Coupon ", trailing space included.
        return virtualCash + " Coupon ";
    }

    public String getPurl() {
        return purl;
    }


    public String getContents() {
        return contents;
    }

    public String getCashView() {
        return cashView;
    }

    public String getVirtualCashView() {
        return virtualCashView;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setVirtualCash(int virtualCash) {
        this.virtualCash = virtualCash;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setDollar(String dollar) {
        this.dollar = dollar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }


    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCashView(String cashView) {
        this.cashView = cashView;
    }

    public void setVirtualCashView(String virtualCashView) {
        this.virtualCashView = virtualCashView;
    }

}
