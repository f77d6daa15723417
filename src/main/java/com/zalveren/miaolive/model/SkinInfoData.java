/*
 * Wraps a single skin record under a data field. The nested SkinInfo maps capitalized JSON keys
 * such as SkinName and IsUse through Gson.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class SkinInfoData {

    private SkinInfo data;

    public SkinInfo getData() {
        return data;
    }

    public void setData(SkinInfo data) {
        this.data = data;
    }

    /**
     * SkinInfo is a non-static inner class, so code that builds one directly needs an enclosing
     * instance, as in outer.new SkinInfo().
     */
    public class SkinInfo {

        @SerializedName("SkinName")
        private String skinName;
        @SerializedName("PreviewPic")
        private String previewPic;
        @SerializedName("MallPic")
        private String mallPic;

        /**
         * Cha is kept as a String and Times as an int, both exactly as the JSON supplies them.
         */
        @SerializedName("Cha")
        private String cha;
        /**
         * IsUse arrives as an int rather than a boolean, so callers compare its value themselves.
         */
        @SerializedName("IsUse")
        private int isUse;
        @SerializedName("Times")
        private int times;

        public String getCha() {
            return cha;
        }

        public int getIsUse() {
            return isUse;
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

        public int getTimes() {
            return times;
        }

        public void setCha(String cha) {
            this.cha = cha;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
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

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
