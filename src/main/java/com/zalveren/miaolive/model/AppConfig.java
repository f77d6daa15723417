/*
 * Holds the app's remote configuration as a Gson-mapped object. Each field is filled from a JSON
 * key, named by @SerializedName where present, and read back through getters. Most accessors just
 * return or store a field. Two derive their result: getAndroidCoinHref prefers the nested CoinHref
 * value over a flat string, and getBaseAgora decrypts its stored text on each call. Field
 * initializers set defaults that stay whenever the JSON omits the key, and int fields without one
 * fall back to 0.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import crypto.CipherUtil;

/**
 * There is no explicit constructor, so Gson builds it through the implicit no-arg one, and the
 * field initializers run before any keys are applied.
 */
public class AppConfig {
    /**
     * The annotation fixes the JSON key, so the field can be renamed freely, but changing the
     * quoted string changes what is parsed.
     */
    @SerializedName("FreeVideoNums")
    private int FreeVideoNums;
    @SerializedName("RateNum")
    private int rateNum;
    @SerializedName("TicketCoverUrl")
    private String ticketCoverUrl;
    @SerializedName("TicketV2CoverUrl")
    private String ticketCoverUrlV2;
    /**
     * The default "1" remains when the key is missing; the value is kept as text, so callers
     * compare strings rather than numbers.
     */
    @SerializedName("TicketV2Switch")
    private String ticketV2Switch = "1";
    /**
     * This annotation binds to reportingInterval below; the blank line between them makes no
     * difference to the compiler.
     */
    @SerializedName("Reporting_interval")

    private int reportingInterval;
    @SerializedName("ReceiveLuckBagLevel")
    private int luckyBagLevel = 3;
    @SerializedName("SkinShop")
    private String skinShop;
    @SerializedName("MySkin")
    private String mySkin;
    @SerializedName("LiveTipsIsShow")
    private String liveTipsIsShow;
    @SerializedName("OpenFansVdoLimit")
    private int openFansVdoLimit = 0;
    @SerializedName("OpenFansWaterMark")
    private String openFansWaterMark = "1";

    @SerializedName("VoiceRoomLockSwitch")
    private int voiceRoomLockSwitch;
    @SerializedName("PayVideoDefaultGiftId")
    private int payVideoDefaultGiftId;
    @SerializedName("PayVideoDefaultMinimum")
    private int payVideoDefaultMinimum;
    @SerializedName("PayVideoDefaultMaximum")
    private int payVideoDefaultMaximum;
    @SerializedName("PayVideoDefaultNumberOfGifts")
    private int payVideoDefaultNumberOfGifts;
    @SerializedName("VdoIncomeDetiails")
    private String vdoIncomeDetiails;

    /**
     * Kept exactly as received, still encrypted; only getBaseAgora turns it into plain text.
     */
    @SerializedName("BaseAgora")
    private String baseAgora;
    @SerializedName("ChatLevel")
    private int chatLevel;
    @SerializedName("CoinHref")
    private CoinHref coinHref;

    /**
     * Carries no annotation and has no setter in this class, so only deserialization fills it; it
     * is the fallback value in getAndroidCoinHref.
     */
    private String androidCoinHref;

    /**
     * The fields from here on carry no annotation, so their JSON keys come from Gson's naming
     * policy, which by default is the exact field name including capitals and underscores.
     */
    private int RoomGame;
    private int giftVer;
    private int videoType;                                   //视频类型
    private int MonthVIPShowIDX;
    private String FBShareDomain;
    private int MVIPBackground;
    /**
     * The -1 remains when the key is absent, which sets it apart from the 0 that the other int
     * fields get.
     */
    private int SpeedNum = -1;
    private String GTKey;
    private List<RoomTipImage> iconlist;
    private List<BaseConfig> liveConfig;
    private LockConfig lockConfig;
    private List<Game> gameCenter;
    private BigGiftConfig bigGift;
    private ProfitInfo Profit;
    private int ticketType;                                  //扣费类型
    private int ticketMinCoin;                               //最小扣费
    private int ticketMaxCoin;                               //最大扣费
    private String ticketIntroUrl;
    /**
     * The _v2 pair is stored apart from ticketMinCoin and ticketMaxCoin, and nothing in this class
     * checks that a minimum is at most its maximum.
     */
    private int ticketMinCoin_v2;                               //最小扣费
    private int ticketMaxCoin_v2;                               //最大扣费
    private int ticketCouponGiftSwitch;

    public String getTicketV2Switch() {
        return ticketV2Switch;
    }

    public void setTicketV2Switch(String ticketV2Switch) {
        this.ticketV2Switch = ticketV2Switch;
    }

    public int getPayVideoDefaultNumberOfGifts() {
        return payVideoDefaultNumberOfGifts;
    }

    public void setPayVideoDefaultNumberOfGifts(int payVideoDefaultNumberOfGifts) {
        this.payVideoDefaultNumberOfGifts = payVideoDefaultNumberOfGifts;
    }

    public int getPayVideoDefaultMaximum() {
        return payVideoDefaultMaximum;
    }

    public void setPayVideoDefaultMaximum(int payVideoDefaultMaximum) {
        this.payVideoDefaultMaximum = payVideoDefaultMaximum;
    }

    public int getPayVideoDefaultMinimum() {
        return payVideoDefaultMinimum;
    }

    public void setPayVideoDefaultMinimum(int payVideoDefaultMinimum) {
        this.payVideoDefaultMinimum = payVideoDefaultMinimum;
    }

    public int getPayVideoDefaultGiftId() {
        return payVideoDefaultGiftId;
    }

    public void setPayVideoDefaultGiftId(int payVideoDefaultGiftId) {
        this.payVideoDefaultGiftId = payVideoDefaultGiftId;
    }

    public int getMonthVIPShowIDX() {
        return MonthVIPShowIDX;
    }

    public void setMonthVIPShowIDX(int monthVIPShowIDX) {
        MonthVIPShowIDX = monthVIPShowIDX;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getRoomGame() {
        return RoomGame;
    }

    public void setRoomGame(int roomGame) {
        RoomGame = roomGame;
    }

    public CoinHref getCoinHref() {
        return coinHref;
    }

    public void setCoinHref(CoinHref coinHref) {
        this.coinHref = coinHref;
    }

    /**
     * When the nested CoinHref object was sent, its value is returned even if that value is null
     * or empty. The flat androidCoinHref field is used only when coinHref itself is null. For
     * example, JSON that has both CoinHref and androidCoinHref yields the nested value.
     */
    public String getAndroidCoinHref() {
        if (coinHref != null) {
            return coinHref.getAndroidCoinHref();
        }
        return androidCoinHref;
    }

    public int getChatLevel() {
        return chatLevel;
    }

    @SuppressWarnings("unused")
    public void setChatLevel(int chatLevel) {
        this.chatLevel = chatLevel;
    }

    /**
     * Decrypts on every call and returns plain text, while setBaseAgora stores its argument
     * unchanged, so callers must pass encrypted text. Null or empty input skips decryption and is
     * returned as is. The fixed 16-character key and IV are passed to CipherUtil.decrypt.
     */
    public String getBaseAgora() {
        if (!TextUtils.isEmpty(baseAgora)) {
            return CipherUtil.decrypt(baseAgora, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_");
        }
        return baseAgora;
    }

    public void setBaseAgora(String baseAgora) {
        this.baseAgora = baseAgora;
    }

    public String getTicketCoverUrl() {
        return ticketCoverUrl;
    }

    public void setTicketCoverUrl(String ticketCoverUrl) {
        this.ticketCoverUrl = ticketCoverUrl;
    }

    public String getTicketCoverUrlV2() {
        return ticketCoverUrlV2;
    }

    public void setTicketCoverUrlV2(String ticketCoverUrlV2) {
        this.ticketCoverUrlV2 = ticketCoverUrlV2;
    }

    public int getTicketCouponGiftSwitch() {
        return ticketCouponGiftSwitch;
    }

    public void setTicketCouponGiftSwitch(int ticketCouponGiftSwitch) {
        this.ticketCouponGiftSwitch = ticketCouponGiftSwitch;
    }

    public String getTicketIntroUrl() {
        return ticketIntroUrl;
    }

    public void setTicketIntroUrl(String ticketIntroUrl) {
        this.ticketIntroUrl = ticketIntroUrl;
    }

    public int getTicketMinCoin() {
        return ticketMinCoin;
    }

    public void setTicketMinCoin(int ticketMinCoin) {
        this.ticketMinCoin = ticketMinCoin;
    }

    public int getTicketMaxCoin() {
        return ticketMaxCoin;
    }

    public void setTicketMaxCoin(int ticketMaxCoin) {
        this.ticketMaxCoin = ticketMaxCoin;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }


    /**
     * A non-static inner class, so each instance belongs to an enclosing AppConfig. Both flags are
     * strings rather than booleans, so callers compare their text.
     */
    public class ProfitInfo {
        //是否显示消费排行
        private String isExp;
        //是否显示收益排行
        private String isMdoll;


        public String getIsExp() {
            return isExp;
        }

        public void setIsExp(String isExp) {
            this.isExp = isExp;
        }

        public String getIsMdoll() {
            return isMdoll;
        }

        public void setIsMdoll(String isMdoll) {
            this.isMdoll = isMdoll;
        }
    }

    /**
     * giftVer, bigGift, liveConfig, gameCenter and Profit have getters but no setters here, so
     * only deserialization sets them.
     */
    public int getGiftVer() {
        return giftVer;
    }

    public int getTicketMinCoin_v2() {
        return ticketMinCoin_v2;
    }

    public void setTicketMinCoin_v2(int ticketMinCoin_v2) {
        this.ticketMinCoin_v2 = ticketMinCoin_v2;
    }

    public int getTicketMaxCoin_v2() {
        return ticketMaxCoin_v2;
    }

    public void setTicketMaxCoin_v2(int ticketMaxCoin_v2) {
        this.ticketMaxCoin_v2 = ticketMaxCoin_v2;
    }

    public int getRateNum() {
        return rateNum;
    }

    public void setRateNum(int rateNum) {
        this.rateNum = rateNum;
    }

    public BigGiftConfig getBigGift() {
        return bigGift;
    }

    public String getGTKey() {
        return GTKey;
    }

    public int getReportingInterval() {
        return reportingInterval;
    }

    public void setReportingInterval(int reportingInterval) {
        this.reportingInterval = reportingInterval;
    }

    public void setGTKey(String GTKey) {
        this.GTKey = GTKey;
    }

    public int getSpeedNum() {
        return SpeedNum;
    }

    public void setSpeedNum(int speedNum) {
        SpeedNum = speedNum;
    }

    public int getMVIPBackground() {
        return MVIPBackground;
    }

    public void setMVIPBackground(int MVIPBackground) {
        this.MVIPBackground = MVIPBackground;
    }

    public String getFBShareDomain() {
        return FBShareDomain;
    }

    public void setFBShareDomain(String FBShareDomain) {
        this.FBShareDomain = FBShareDomain;
    }

    public int getFreeVideoNums() {
        return FreeVideoNums;
    }

    public void setFreeVideoNums(int freeVideoNums) {
        FreeVideoNums = freeVideoNums;
    }

    public int getLuckyBagLevel() {
        return luckyBagLevel;
    }

    public void setLuckyBagLevel(int luckyBagLevel) {
        this.luckyBagLevel = luckyBagLevel;
    }

    public String getSkinShop() {
        return skinShop;
    }

    public String getMySkin() {
        return mySkin;
    }


    public void setMySkin(String mySkin) {
        this.mySkin = mySkin;
    }

    public void setSkinShop(String skinShop) {
        this.skinShop = skinShop;
    }

    public String getLiveTipsIsShow() {
        return liveTipsIsShow;
    }

    public void setLiveTipsIsShow(String liveTipsIsShow) {
        this.liveTipsIsShow = liveTipsIsShow;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes shows up in this
     * config; it is null when the key was absent.
     */
    public List<RoomTipImage> getIconlist() {
        return iconlist;
    }

    public void setIconlist(List<RoomTipImage> iconlist) {
        this.iconlist = iconlist;
    }

    /**
     * Like getIconlist, this hands out the live list, or null if it was not sent.
     */
    public List<BaseConfig> getLiveConfig() {
        return liveConfig;
    }

    public LockConfig getLockConfig() {
        return lockConfig;
    }

    public void setLockConfig(LockConfig lockConfig) {
        this.lockConfig = lockConfig;
    }

    public List<Game> getGameCenter() {
        return gameCenter;
    }

    /**
     * Null when the JSON had no Profit key, so callers must check before reading its flags.
     */
    public ProfitInfo getProfit() {
        return Profit;
    }

    public int getOpenFansVdoLimit() {
        return openFansVdoLimit;
    }

    public void setOpenFansVdoLimit(int openFansVdoLimit) {
        this.openFansVdoLimit = openFansVdoLimit;
    }

    public String getOpenFansWaterMark() {
        return openFansWaterMark;
    }

    public void setOpenFansWaterMark(String openFansWaterMark) {
        this.openFansWaterMark = openFansWaterMark;
    }

    public int getVoiceRoomLockSwitch() {
        return voiceRoomLockSwitch;
    }

    public void setVoiceRoomLockSwitch(int voiceRoomLockSwitch) {
        this.voiceRoomLockSwitch = voiceRoomLockSwitch;
    }

    public String getVdoIncomeDetiails() {
        return vdoIncomeDetiails;
    }

    public void setVdoIncomeDetiails(String vdoIncomeDetiails) {
        this.vdoIncomeDetiails = vdoIncomeDetiails;
    }
}
