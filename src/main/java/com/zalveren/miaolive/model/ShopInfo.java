/*
 * A shop item mapped from JSON by Gson, mostly through capitalized keys such as SID and SkinName,
 * and Java-serializable. getItemType returns 0, so in a multi-item adapter all items share one
 * view type.
 */
package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopInfo implements Serializable,MultiItemEntity {
    /**
     * sId and usid are filled from two separate keys, SID and USID.
     */
    @SerializedName("SID")
    private int sId;
    @SerializedName("SkinName")
    private String skinName;
    @SerializedName("PreviewPic")
    private String previewPic;
    @SerializedName("MallPic")
    private String mallPic;


    /**
     * 商品类型
     */
    private int skinType;
    @SerializedName("USID")
    private int usid;
    private String webp;
    /**
     * 获得方式
     */
    @SerializedName("GiveType")
    private int giveType;
    /**
     * 默认描述
     */
    @SerializedName("DefaultDescribe")
    private String defaultDescribe;

    public String getDefaultDescribe() {
        return defaultDescribe;
    }

    /**
     * giveType is kept as the raw int from GiveType; no mapping to named cases happens here.
     */
    public int getGiveType() {
        return giveType;
    }

    public String getMallPic() {
        return mallPic;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public String getSkinName() {
        return skinName;
    }

    public int getSkinType() {
        return skinType;
    }

    public int getUsid() {
        return usid;
    }

    public String getWebp() {
        return webp;
    }

    public int getsId() {
        return sId;
    }

    public void setDefaultDescribe(String defaultDescribe) {
        this.defaultDescribe = defaultDescribe;
    }

    public void setGiveType(int giveType) {
        this.giveType = giveType;
    }

    public void setMallPic(String mallPic) {
        this.mallPic = mallPic;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    /**
     * The parameter is named dressType, but it sets skinType.
     */
    public void setSkinType(int dressType) {
        this.skinType = dressType;
    }

    public void setUsid(int usid) {
        this.usid = usid;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
