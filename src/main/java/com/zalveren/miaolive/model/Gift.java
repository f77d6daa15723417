/*
 * Gift models one gift, either a catalog entry shown in the gift panel or a gift event sent from
 * one user to another. It can be built from several binary packet layouts, a chat-room JSON
 * string, a FivePartPacket or a HotRank, or filled by Gson through the @SerializedName keys. The
 * binary constructors read 4-byte ints at fixed offsets through ByteUtils. Repeated sends are
 * combined for combo display: endNum holds the running total, mergeGift adds another gift's count
 * to it, and addWins folds that gift's lucky wins into this one's list. Panel selection state
 * lives in isSelect, autoSelect, count and endNum, and resetGiftPanelData clears it.
 */
package com.zalveren.miaolive.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.net.FivePartPacket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class Gift implements Serializable, Cloneable {

    private int count;
    private int fromUserIdx;
    private int toUserIdx;
    private int giftId;
    private int giftType;
    /**
     * Running combo total. The count-based constructors start it at count, mergeGift raises it,
     * and resetGiftPanelData sets it back to 0.
     */
    private int endNum;
    private String fromName;
    private String rate;
    private String roomRate;
    private int giftOrder;
    private String icon;                        // 图标名
    private String name;                        // 礼物名
    private String unit;                        // 单位
    private int price;                          // 价格
    private int tabid;                          // 礼物分类ID
    private GiftRain giftRain;                  // 礼物雨
    private String content;
    /**
     * Starts at 1. The no-arg constructor keeps that default, and Gson uses that constructor when
     * one exists, so a gift is visible unless the JSON sets this to something else.
     */
    private int isView = 1;                     // 是否可见
    private int fromLevel;
    private int fromGrandLevel;
    private String headUrl;
    private List<LuckyWin> luckyWinList;        // 幸运大奖列表
    /**
     * Starts at 1 for the same reason as isView: an omitted JSON key leaves it on.
     */
    private int isshowtb = 1;                   // 是否显示在礼物条上
    private int combos;                         // 连取
    private String resource;
    private String giftCartoon;                 // 礼物卡通样式
    @SerializedName("hoticon")
    private String hotIcon;
    private String toName;                      // 被赠送者
    private String toHeadUrl;                   // 被送者头像
    private int isVideo;                        // 是否是视屏礼物
    private int isIM;                           // 是否发送环信
    private int islock;
    private int isTicketLock;
    private long lastShowTime;
    @SerializedName("isGiftBox")
    private int isBox;                          // 是否是礼物盒
    private boolean isSelect;
    private boolean autoSelect;
    @SerializedName("mtype")
    private int giftAdBig;                      //是否大图，1大图，其他小图
    @SerializedName("picurl")
    private String giftAdImageUrl;              //图片地址
    @SerializedName("title")
    private String giftAdTitle;                 //图片文字
    @SerializedName("link")
    private String giftAdLinkUrl;               //连接地址
    private int bigGiftType;                    //所属连击礼物的类型
    private int toppingGiftType;                //置顶礼物类型
    private String giftContent;                 //火箭与置顶公告

    @SerializedName("webp")
    private  String webpIcon;
    /**
     * Public and set only by the Gift(byte[], String) constructor, from the fifth int in the
     * buffer.
     */
    public int nJsonLen;                        // 魔术礼物中json长度字段
    /**
     * Public and set only by the Gift(byte[], String) constructor, by parsing its JSON argument.
     */
    public GiftArrayIndex ShowPos;
    private String toLocalHeadPath;
    private String localHeadPath;
    private int isRoshambo;                     //是否是猜拳礼物
    private boolean packageGift;                //是否是背包礼物
    private int isLockVideo; //宝石不足时是否已经设置了视频,1:已经设置,0:没有设置
    private int isMclip;
    private int num;// 用户拥有该礼物的数量
    private int isReward;


    /**
     * Two gifts are equal when sender, receiver and giftId match; count, type and the other fields
     * are ignored. List lookups such as contains and indexOf therefore treat repeat sends of the
     * same gift between the same pair as one entry.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Gift) {
            Gift otherGift = (Gift) obj;
            return fromUserIdx == otherGift.getFromUserIdx() && toUserIdx == otherGift.getToUserIdx()
                    && giftId == otherGift.getGiftId();
        }
        return false;
    }

    public String getGiftKey() {
        // The three ints are added numerically before the empty-string concatenation. For example,
        // from 1, to 2, gift 3 gives "6", and so does from 3, to 2, gift 1.
        return fromUserIdx + toUserIdx + giftId + "";
    }

    /**
     * Clears only the panel state: the combo total, the manual and automatic selection flags, and
     * the chosen count. Catalog fields such as price, name and tabid are kept.
     */
    public void resetGiftPanelData() {
        endNum = 0;
        isSelect = false;
        count = 0;
        autoSelect = false;
    }


    public boolean isPackageGift() {
        return packageGift;
    }

    public void setPackageGift(boolean packageGift) {
        this.packageGift = packageGift;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public boolean isReward() {
        // True only for the value 1; any other value, including the default 0, reads as false.
        return isReward == 1;
    }

    public int getReward() {
        return isReward;
    }

    public void setReward(int reward) {
        this.isReward = reward;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Does nothing on a null or empty list, and copies the list straight in when nothing is held
     * yet. Otherwise each new win is compared with the last held win. If both are below 500 and
     * together reach 500, the new win is appended and becomes the one compared next. In every
     * other case its count is added into the held win. For example, held 300 plus new 250 appends
     * a second entry, while held 100 plus new 200 becomes a single 300. Entries are shared
     * objects, so setWinCount also changes them in the list they came from.
     */
    public void addWins(List<LuckyWin> winList) {
        if (winList != null && winList.size() != 0) {
            if (luckyWinList == null) {
                luckyWinList = new ArrayList<>();
            }

            if (luckyWinList.size() == 0) {
                luckyWinList.addAll(winList);
            } else {
                LuckyWin oldLuckyWin = luckyWinList.get(luckyWinList.size() - 1);
                for (LuckyWin newLuckyWin : winList) {

                    if (oldLuckyWin.getWinCount() < 500 && newLuckyWin.getWinCount() < 500 && (oldLuckyWin.getWinCount() + newLuckyWin.getWinCount() >= 500)) {
                        luckyWinList.add(newLuckyWin);
                        oldLuckyWin = newLuckyWin;
                    } else {
                        oldLuckyWin.setWinCount(oldLuckyWin.getWinCount() + newLuckyWin.getWinCount());
                    }

                }
            }

        }
    }

    /**
     * Used by Gson. The isView and isshowtb defaults still apply.
     */
    public Gift() {
    }

    /**
     * endNum starts equal to count, so a fresh gift's combo total is its own count.
     */
    public Gift(int fromUserIdx, int toUserIdx, int giftId, int count, int giftType) {
        this.fromUserIdx = fromUserIdx;
        this.toUserIdx = toUserIdx;
        this.giftId = giftId;
        this.count = count;
        this.giftType = giftType;
        this.endNum = count;
    }

    /**
     * Reads the same five ints as Gift(byte[]): sender, receiver, gift id, count and type at
     * offsets 0 to 16. Unlike Gift(byte[]), it leaves endNum at 0.
     */
    public Gift(byte[] buf, boolean dummy) {
        fromUserIdx = ByteUtils.readInt(buf, 0);
        toUserIdx = ByteUtils.readInt(buf, 4);
        giftId = ByteUtils.readInt(buf, 8);
        count = ByteUtils.readInt(buf, 12);
        giftType = ByteUtils.readInt(buf, 16);
    }

    /**
     * Uses readIntSafe throughout, with nIndex stepping 4 bytes per field. The fifth int is read
     * into nJsonLen, not giftType, so giftType stays 0. endNum is seeded from count. ShowPos comes
     * from Gson parsing sJson into a GiftArrayIndex.
     */
    public Gift(byte[] buf, String sJson) {
        int nIndex = 0;
        fromUserIdx = ByteUtils.readIntSafe(buf, nIndex);
        nIndex = nIndex + 4;
        toUserIdx = ByteUtils.readIntSafe(buf, nIndex);
        nIndex = nIndex + 4;
        giftId = ByteUtils.readIntSafe(buf, nIndex);
        nIndex = nIndex + 4;
        count = ByteUtils.readIntSafe(buf, nIndex);
        endNum = count;
        nIndex = nIndex + 4;
        nJsonLen = ByteUtils.readIntSafe(buf, nIndex);
        ShowPos = new Gson().fromJson(sJson, GiftArrayIndex.class);
    }

    /**
     * Expects at least 20 bytes: sender, receiver, gift id, count and type as ints at offsets 0,
     * 4, 8, 12 and 16. endNum is seeded from count.
     */
    public Gift(byte[] buf) {
        fromUserIdx = ByteUtils.readInt(buf, 0);
        toUserIdx = ByteUtils.readInt(buf, 4);
        giftId = ByteUtils.readInt(buf, 8);
        count = ByteUtils.readInt(buf, 12);
        giftType = ByteUtils.readInt(buf, 16);
        endNum = count;
    }

    /**
     * Builds a type-2 gift whose id depends only on whether the rank is 0: rank 0 gives 10001, and
     * any other rank gives 10000.
     */
    public Gift(HotRank hotRank) {
        this.giftType = 2;
        giftId = hotRank.getRank() == 0 ? 10001 : 10000;
    }

    /**
     * 聊天室礼物消息
     */
    public Gift(byte[] buf, int nIndex) {
        // Offsets start at 0 whatever nIndex is. The field order differs from the other binary
        // layouts: topping type, gift id, count and sender as ints, then a string read from offset
        // 16 with length 256. endNum stays 0.
        toppingGiftType = ByteUtils.readInt(buf, 0);
        giftId = ByteUtils.readInt(buf, 4);
        count = ByteUtils.readInt(buf, 8);
        fromUserIdx = ByteUtils.readInt(buf, 12);
        giftContent = ByteUtils.readString(buf, 16, 256);
    }

    public Gift(String roomGift) {
        try {
            // All three nested objects are fetched before any field is set. If "fromUser",
            // "toUser" or "gift" is missing, getJSONObject throws, and the catch leaves every
            // field at its default. Inside them, the opt calls fall back to 0 or "" for missing
            // keys, except grade, which falls back to 1. endNum is not set here.
            JSONObject objGift = new JSONObject(roomGift);
            JSONObject fromUserObject = objGift.getJSONObject("fromUser");
            JSONObject toUserObject = objGift.getJSONObject("toUser");
            JSONObject giftObject = objGift.getJSONObject("gift");
            fromUserIdx = fromUserObject.optInt("idx");
            fromName = fromUserObject.optString("name");
            fromLevel = fromUserObject.optInt("level");
            fromGrandLevel = fromUserObject.optInt("grade", 1);
            headUrl = fromUserObject.optString("photo");
            toUserIdx = toUserObject.optInt("idx");
            toName = toUserObject.optString("name");
            toHeadUrl = toUserObject.optString("photo");
            count = giftObject.optInt("num");
            giftId = giftObject.optInt("id");
            bigGiftType = objGift.optInt("type");
            // The type is fixed at 4 for every gift parsed from this JSON form.
            giftType = 4;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The packet fields map by position, not by name: id gives the sender, status the receiver,
     * count the gift id, offset the type, and length both count and endNum.
     */
    public Gift(FivePartPacket fivePartPacket) {
        fromUserIdx = fivePartPacket.id;
        toUserIdx = fivePartPacket.status;
        giftId = fivePartPacket.count;
        giftType = fivePartPacket.offset;
        endNum = count = fivePartPacket.length;
    }

    public int getCount() {
        return count;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    /**
     * Only endNum grows; this gift's own count is left unchanged. The other gift's getLuckyWinList
     * gives an empty list when it has none, so addWins then does nothing.
     */
    public void mergeGift(Gift gift) {
        this.endNum += gift.getCount();
        addWins(gift.getLuckyWinList());
    }

    public String getFromName() {
        // Returned through TextFormatter.stripWhitespace instead of the raw field, as getToName
        // does.
        return TextFormatter.stripWhitespace(fromName);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public int getGiftOrder() {
        return giftOrder;
    }

    public void setGiftOrder(int giftOrder) {
        this.giftOrder = giftOrder;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }


    //是否可以多选
    public boolean isCanMutilSeleted() {
        // The inverse of isDrawGift: multi-select is refused only for tabid 6.
        return !isDrawGift();
    }

    //同type用于判断是否是抽奖礼物
    public boolean isDrawGift() {
        return getTabid() == 6;
    }

    public GiftRain getGiftRain() {
        return giftRain;
    }


    public void setGiftRain(GiftRain giftRain) {
        this.giftRain = giftRain;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public String getHeadUrl() {
        // Maps null to "", so callers always get a non-null string; getToHeadUrl does not do this.
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public List<LuckyWin> getLuckyWinList() {
        // Creates and stores the list on first call, so the result is never null and is this
        // gift's live list. Adding to it changes the gift.
        if (luckyWinList == null) {
            luckyWinList = new ArrayList<>();
        }
        return luckyWinList;
    }

    public void setLuckyWinList(List<LuckyWin> luckyWinList) {
        this.luckyWinList = luckyWinList;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getIsshowtb() {
        return isshowtb;
    }

    public void setIsshowtb(int isshowtb) {
        this.isshowtb = isshowtb;
    }

    public int getCombos() {
        return combos;
    }

    public void setCombos(int combos) {
        this.combos = combos;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getGiftCartoon() {
        return giftCartoon;
    }

    public void setGiftCartoon(String giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public String getToName() {
        return TextFormatter.stripWhitespace(toName);
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getIslock() {
        return islock;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getIsIM() {
        return isIM;
    }

    public void setIsIM(int isIM) {
        this.isIM = isIM;
    }

    public int getIsTicketLock() {
        return isTicketLock;
    }

    public void setIsTicketLock(int isTicketLock) {
        this.isTicketLock = isTicketLock;
    }

    public int getIsBox() {
        return isBox;
    }

    public void setIsBox(int isBox) {
        this.isBox = isBox;
    }

    public boolean isGiftAdBig() {
        // True only when the "mtype" value is 1.
        return giftAdBig == 1;
    }

    public String getGiftAdImageUrl() {
        return giftAdImageUrl;
    }

    public String getGiftAdTitle() {
        return giftAdTitle;
    }

    public String getGiftAdLinkUrl() {
        return giftAdLinkUrl;
    }

    public int getBigGiftType() {
        return bigGiftType;
    }

    public void setBigGiftType(int bigGiftType) {
        this.bigGiftType = bigGiftType;
    }

    public int getToppingGiftType() {
        return toppingGiftType;
    }

    public void setToppingGiftType(int toppingGiftType) {
        this.toppingGiftType = toppingGiftType;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    /**
     * A shallow copy from Object.clone: the copy shares luckyWinList, giftRain and ShowPos with
     * the original. Gift implements Cloneable, so super.clone does not throw here and the null
     * return is not reached.
     */
    @Override
    public Gift clone() {
        try {
            return (Gift) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public String getToLocalHeadPath() {
        return toLocalHeadPath;
    }

    public void setToLocalHeadPath(String toLocalHeadPath) {
        this.toLocalHeadPath = toLocalHeadPath;
    }

    public String getLocalHeadPath() {
        return localHeadPath;
    }

    public void setLocalHeadPath(String localHeadPath) {
        this.localHeadPath = localHeadPath;
    }

    public int getIsRoshambo() {
        return isRoshambo;
    }

    public void setIsRoshambo(int isRoshambo) {
        this.isRoshambo = isRoshambo;
    }
    public int getIsLockVideo() {
        return isLockVideo;
    }
    public void setIsLockVideo(int isLockVideo) {
        this.isLockVideo = isLockVideo;
    }
    public int getIsMclip() {
        return isMclip;
    }
    public void setIsMclip(int isMclip) {
        this.isMclip = isMclip;
    }
}
