/*
 * Holds four int chat prices, one each for voice, video, text and picture messages. Each stays 0
 * until it is set.
 */
package com.zalveren.miaolive.model;

/**
 * 描述: 数据 类
 **/
public class ImChatPriceInfo {
    /**
     * imchatVoicePrice : 0
     * imchatVdoPrice : 0
     * imchatPrice : 0
     * imchatPicturePrice : 0
     */

    private int imchatVoicePrice;
    /**
     * No field carries an annotation, so any JSON mapping must use keys spelled exactly as the
     * field names.
     */
    private int imchatVdoPrice;
    private int imchatPrice;
    private int imchatPicturePrice;

    /**
     * Returns the stored value, which is 0 if neither a setter nor deserialization ever assigned
     * it.
     */
    public int getImchatPicturePrice() {
        return imchatPicturePrice;
    }

    public int getImchatPrice() {
        return imchatPrice;
    }

    public int getImchatVdoPrice() {
        return imchatVdoPrice;
    }

    public int getImchatVoicePrice() {
        return imchatVoicePrice;
    }

    public void setImchatPicturePrice(int imchatPicturePrice) {
        this.imchatPicturePrice = imchatPicturePrice;
    }

    public void setImchatPrice(int imchatPrice) {
        this.imchatPrice = imchatPrice;
    }

    public void setImchatVdoPrice(int imchatVdoPrice) {
        this.imchatVdoPrice = imchatVdoPrice;
    }

    public void setImchatVoicePrice(int imchatVoicePrice) {
        this.imchatVoicePrice = imchatVoicePrice;
    }
}
