/*
 * Keeps the client-side state of one live room: user and anchor lists, the current anchor and live
 * flag, and first-in-first-out queues for red packets, barrages, special gifts, big gifts and VIP
 * entries. Producers call the add methods, and several of them also post to the default EventBus a
 * one-entry Map whose key is one of the event-name constants below, so subscribers tell events
 * apart by key. Consumers then drain the matching queue with the getNext or takeOut methods. Big
 * gifts of type 4 are queued and announced only after the sender and receiver avatars are cached
 * on disk. clearRoomData empties the per-room lists but keeps the barrage, red-packet and VIP
 * queues and the live flag.
 */
package com.zalveren.miaolive.model;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.DownloadCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.util.AndroidUtils;
import app.util.FileUtils;
import app.util.MediaUtil;

public class Room implements Serializable {

    /**
     * Keys for the one-entry Maps posted on EventBus; this class itself posts only ShowBigGift,
     * ShowBarrage, ShowCelBarrage and ShowSpecialGiftBarrage.
     */
    public static String UpdateGiftEvent = "updateGift";
    public static String RemindShowGiftEvent = "remindShowEvent";
    public static String CloseGiftEvent = "closeGift";
    public static String ShowLuckyWinEvent = "showLuckyWin";
    public static String LuckyData = "luckyData";
    public static String ShowBigGift = "showBigGift";
    public static String ShowBarrage = "showBarrage";
    public static String ShowCelBarrage = "showCelBarrage";
    public static String ShowSpecialGiftBarrage = "showSpecialGiftBarrage";
    public static String ShowGiftRain = "showGiftRain";

    private List<RoomUser> tempRoomUserList;
    private List<RoomUser> chatUserList;
    private List<RoomUser> roomUserList;
    private List<Chat> publicChatList;
    /**
     * Int-keyed map of room users, handed out as-is by getUserIndexMap and emptied in place by
     * clearRoomData.
     */
    private SparseArray<RoomUser> userIndexMap = new SparseArray<>();
    private List<Barrage> barrageList;//弹幕
    private List<EventRedPacket> redPacketList;//红包信息
    private List<EventRedPacket> redPacketListNew;//新红包信息
    private List<Chat> redPacketChatList;//红包列表
    private List<Gift> bigGiftList;//大礼物
    private List<RoomUser> anchorList;
    private List<RoomUser> vipUserList;
    private List<Anchor> recommendAnchorList;// 推荐主播列表

    /**
     * Starts as true, and getDrawerLayoutStatus returns this same instance, so every observer
     * watches one LiveData.
     */
    private MutableLiveData<Boolean> drawerLayoutStatus = new MutableLiveData<>(true);//是否可以展开

    private int gift;

    private List<Gift> giftList;
    private List<SpecialGift> specialGiftBarrageList;//特殊礼物的广播
    private RoomUser publicAnchor;
    private Anchor anchor;
    /**
     * Changed through setLive, which also updates the camera flag in AppHolder.
     */
    private boolean isLive;//是否为直播状态
    private int watchAnchorId;
    private Map<String, Gift> showedGiftMap;
    private List<Gift> displayedGiftList;//礼物区域显示的礼物List
    /**
     * Set only by updateAllowDisplayCount; the constructor calls it, so the field holds 3 or 4
     * from the start.
     */
    private int allowDisplayCount;//允许展示的礼物数量

    public SparseArray<RoomUser> getUserIndexMap() {
        return userIndexMap;
    }

    public Room() {
        // Sizes the gift area as if no bottom panel were open, so getAllowDisplayCount is valid
        // before any panel change.
        updateAllowDisplayCount(RoomBottomStatus.ROOM_BOTTOM_NONE);
    }

    public int getAllowDisplayCount() {
        return allowDisplayCount;
    }

    /**
     * Gives 3000 when the gift's end count exceeds 99 and 1500 otherwise, including for null; for
     * example, endNum 100 gives 3000 and endNum 99 gives 1500.
     */
    public static int getGiftShowTime(Gift gift) {
        return gift != null && gift.getEndNum() > 99 ? 3000 : 1500;
    }

    //初始化闲置礼物区域的gift数量
    public void updateAllowDisplayCount(RoomBottomStatus bottomStatus) {

        //小屏幕
        boolean normalSmallScreen = false;
        // Screens narrower than 640 dp count as small, and small screens lose one slot in every
        // state except gift and game.
        if (AndroidUtils.getScreenWidthDp(AppHolder.getInstance()) < 640) {
            normalSmallScreen = true;
        }

        // Slots for each panel, small/normal: keyboard 1/2, private 2/3, share 2/3, gift always 2,
        // game always 1, and any other state, including ROOM_BOTTOM_NONE and ROOM_BOTTOM_TASK,
        // 3/4. For example, an open keyboard on a 600 dp screen gives 1.
        if (bottomStatus == RoomBottomStatus.ROOM_BOTTOM_KEYBOARD) {

            allowDisplayCount = normalSmallScreen ? 1 : 2;
        } else if (bottomStatus == RoomBottomStatus.ROOM_BOTTOM_PRIVATE) {

            allowDisplayCount = normalSmallScreen ? 2 : 3;
        } else if (bottomStatus == RoomBottomStatus.ROOM_BOTTOM_GIFT) {
            allowDisplayCount = 2;
        } else if (bottomStatus == RoomBottomStatus.ROOM_BOTTOM_SHARE) {

            allowDisplayCount = normalSmallScreen ? 2 : 3;
        } else if (bottomStatus == RoomBottomStatus.ROOM_BOTTOM_GAME) {

            allowDisplayCount = 1;
        } else {

            allowDisplayCount = normalSmallScreen ? 3 : 4;
        }
    }

    /**
     * Bottom panel states passed to updateAllowDisplayCount; ROOM_BOTTOM_TASK has no branch of its
     * own there and gets the default count.
     */
    public enum RoomBottomStatus {

        ROOM_BOTTOM_NONE, ROOM_BOTTOM_KEYBOARD, ROOM_BOTTOM_PRIVATE, ROOM_BOTTOM_GIFT, ROOM_BOTTOM_TASK, ROOM_BOTTOM_SHARE
        , ROOM_BOTTOM_GAME
    }

    /**
     * Appends to the red-packet queue, which is created on first use; no event is posted, so
     * consumers must poll getNextRedPacket.
     */
    public void addRedPacket(EventRedPacket redPacket) {
        if (redPacketList == null ) {
            redPacketList = new ArrayList<>();
        }
        redPacketList.add(redPacket);
    }

    //红包对应点击列表
    public void addRedPacketChat(Chat chat) {

        // Only chats of type 281 or 288 are kept; all others are ignored without notice, and chat
        // must not be null.
        if (chat.getType() == 281 || chat.getType() == 288) {
            if (redPacketChatList == null) {
                redPacketChatList = new ArrayList<>();
            }
            redPacketChatList.add(chat);
        }
    }

    /**
     * Linear scan that returns the sender idx of the first chat with this packet index; it also
     * returns 0 when the list is absent, empty or has no match.
     */
    public int getUserIdxFromPacketIndex(int redPacketIndex) {
        if (redPacketChatList != null && redPacketChatList.size() > 0) {
            for (Chat chat : redPacketChatList) {
                if (chat.getRedPacketIndex() == redPacketIndex) {
                    return chat.getFromUserIdx();
                }
            }
        }
        return 0;
    }

    /**
     * Pops the head of the queue, which is the oldest packet, or returns null when the queue is
     * empty or was never created.
     */
    public EventRedPacket getNextRedPacket() {
        if (redPacketList != null && redPacketList.size() > 0) {
            EventRedPacket packet = redPacketList.get(0);
            redPacketList.remove(packet);
            return packet;
        } else {
            return null;
        }
    }

    /**
     * Shares its queue with addSpecialGiftBarrage; both append and then post under
     * ShowSpecialGiftBarrage.
     */
    public void addSpecialGift(SpecialGift barrage) {
        if (specialGiftBarrageList == null) {
            specialGiftBarrageList = new ArrayList<>();
        }
        specialGiftBarrageList.add(barrage);
        Map<String, SpecialGift> map = new HashMap<>();
        map.put(ShowSpecialGiftBarrage, barrage);
        // The post comes after the append, so the item is already queued when a subscriber reacts
        // and calls getNextSpecialGiftBarrage.
        EventBus.getDefault().post(map);
    }

    public MutableLiveData<Boolean> getDrawerLayoutStatus() {
        return drawerLayoutStatus;
    }

    /**
     * Absolute path of the "gift_head" cache entry from FileUtils; big-gift avatar files are
     * stored there under names taken from their URLs.
     */
    private String getGiftHeadPath() {
        return FileUtils.getCacheFile(AppHolder.getInstance(), "gift_head").getAbsolutePath();
    }

    /**
     * Peeks at the head of the big-gift queue without removing it; returns null when
     * MediaUtil.isNotEmpty rejects the list.
     */
    public Gift getFirstBigGift() {

        return MediaUtil.isNotEmpty(bigGiftList) ? bigGiftList.get(0) : null;
    }

    /**
     * Like getFirstBigGift, but removes the head it returns.
     */
    public Gift takeOutFirstBigGift() {

        return MediaUtil.isNotEmpty(bigGiftList) ? bigGiftList.remove(0) : null;
    }

    /**
     * The queue is created here, before any download, so the deferred add in the callback always
     * has a list.
     */
    public void addBigGift(Gift gift) {
        if (bigGiftList == null) {
            bigGiftList = new ArrayList<>();
        }


        int giftType = gift.getGiftType();
        // Gifts of any other type are dropped: they are neither queued nor posted.
        if (giftType == 2 || giftType == 4) {

            // The add and the ShowBigGift post run only when downloadUserHeads reports completion.
            // For type 4 that can happen later, inside a download callback, so queue order follows
            // avatar readiness rather than call order.
            downloadUserHeads(gift, () -> {
                bigGiftList.add(gift);
                Map<String, Gift> map = new HashMap<>();
                map.put(ShowBigGift, gift);
                EventBus.getDefault().post(map);
            });
        }
    }

    /**
     * Callback that downloadUserHeads runs once it sees both local avatar paths set.
     */
    private interface OnDownListener {

        void onDownFinish();
    }

    /**
     * Fills localHeadPath for the sender (headUrl) and toLocalHeadPath for the receiver
     * (toHeadUrl). Completion is judged by both being non-null, and a side with no URL is set to
     * "" so it counts as ready. Each file is named after the last path segment of its URL inside
     * the gift_head cache; for example, a URL ending "/u/42.png" maps to
     * "<cache>/gift_head/42.png". Non-empty cached files are used directly, and the rest are
     * fetched with retry.
     */
    private void downloadUserHeads(Gift gift, OnDownListener listener) {
        // Type 2 gifts need no avatars, so they complete at once.
        if (gift.getGiftType() == 2) {
            listener.onDownFinish();
            return;
        }
        String path = getGiftHeadPath();
        final String headUrl = gift.getHeadUrl();
        final String toHeadUrl = gift.getToHeadUrl();

        //赠送方和接收方都是空的
        if (MediaUtil.isAllEmpty(headUrl, toHeadUrl)) {
            listener.onDownFinish();
            return;
        }

        if (MediaUtil.isNotEmpty(headUrl)) {
            // Takes the text after the last "/"; with no "/" at all, lastIndexOf gives -1 and the
            // whole URL becomes the file name.
            String filePath = path + "/" + headUrl.substring(headUrl.lastIndexOf("/") + 1);
            // When both sides share one URL, the receiver path points at the same file up front,
            // so one download serves both. An empty receiver URL is marked "" so it never blocks
            // completion.
            if (headUrl.equals(toHeadUrl)) {
                gift.setToLocalHeadPath(filePath);
            } else if (MediaUtil.isEmpty(toHeadUrl)) {
                gift.setToLocalHeadPath("");
            }


            File file = new File(filePath);
            // Only an existing regular file longer than zero bytes counts as cached; a zero-length
            // leftover is downloaded again.
            if (file.exists() && file.isFile() && file.length() > 0) {
                gift.setLocalHeadPath(filePath);
                // Returns early only when both paths are now set; otherwise control falls through
                // to the receiver block below.
                if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                    listener.onDownFinish();
                    return;
                }
            } else {
                // The callback stores result as the local path whatever success says, then repeats
                // the completion check, because the receiver side may already be ready.
                ApiClient.getInstance().requestWithRetry(headUrl, new DownloadCallback(filePath) {

                    @Override
                    public void onResponse(boolean success, String result) {
                        gift.setLocalHeadPath(result);
                        if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                            listener.onDownFinish();
                        }
                    }
                });
            }
        }

        //如果接收方不为空，并且接收方和赠送方不同,在这里进行数据校验
        if (MediaUtil.isNotEmpty(toHeadUrl) && !toHeadUrl.equals(headUrl)) {
            // With no sender URL, the sender is marked "" so that only the receiver file gates
            // completion.
            if (MediaUtil.isEmpty(headUrl)) {
                gift.setLocalHeadPath("");
            }
            String toFilePath = path + "/" + toHeadUrl.substring(toHeadUrl.lastIndexOf("/") + 1);
            File file = new File(toFilePath);
            // Same cache test as on the sender side.
            if (file.exists() && file.isFile() && file.length() > 0) {
                gift.setToLocalHeadPath(toFilePath);
                if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                    listener.onDownFinish();
                    return;
                }
            } else {

                // Both download callbacks repeat the same check, because either download may
                // finish last.
                ApiClient.getInstance().requestWithRetry(toHeadUrl, new DownloadCallback(toFilePath) {

                    @Override
                    public void onResponse(boolean success, String result) {
                        gift.setToLocalHeadPath(result);
                        if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                            listener.onDownFinish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Appends to the barrage queue and posts ShowBarrage; getNextBarrage drains it.
     */
    public void addBarrage(Barrage barrage) {
        if (barrageList == null) {
            barrageList = new ArrayList<>();
        }
        barrageList.add(barrage);
        Map<String, Barrage> map = new HashMap<>();
        map.put(ShowBarrage, barrage);
        EventBus.getDefault().post(map);
    }

    /**
     * A separate queue from barrageList, so cel barrages have their own event key and their own
     * consumer.
     */
    private List<Barrage> celBarrageList;//cel奖弹幕

    /**
     * Same pattern as addBarrage, but uses celBarrageList and ShowCelBarrage.
     */
    public void addCelBarrage(Barrage barrage) {
        if (celBarrageList == null) {
            celBarrageList = new ArrayList<>();
        }
        celBarrageList.add(barrage);
        Map<String, Barrage> map = new HashMap<>();
        map.put(ShowCelBarrage, barrage);
        EventBus.getDefault().post(map);
    }

    public void addSpecialGiftBarrage(SpecialGift barrage) {
        if (specialGiftBarrageList == null) {
            specialGiftBarrageList = new ArrayList<>();
        }
        specialGiftBarrageList.add(barrage);
        Map<String, SpecialGift> map = new HashMap<>();
        map.put(ShowSpecialGiftBarrage, barrage);
        EventBus.getDefault().post(map);
    }

    /**
     * Pops the oldest barrage, or returns null when none are queued; getNextCelBarrage and
     * getNextSpecialGiftBarrage below work the same way on their own queues.
     */
    public Barrage getNextBarrage() {
        if (barrageList != null && barrageList.size() > 0) {
            Barrage barrage = barrageList.get(0);
            barrageList.remove(barrage);
            return barrage;
        } else {
            return null;
        }
    }

    public Barrage getNextCelBarrage() {
        if (celBarrageList != null && celBarrageList.size() > 0) {
            Barrage barrage = celBarrageList.get(0);
            celBarrageList.remove(barrage);
            return barrage;
        } else {
            return null;
        }
    }

    public SpecialGift getNextSpecialGiftBarrage() {
        if (specialGiftBarrageList != null && specialGiftBarrageList.size() > 0) {
            SpecialGift barrage = specialGiftBarrageList.get(0);
            specialGiftBarrageList.remove(barrage);
            return barrage;
        } else {
            return null;
        }
    }

    /**
     * Linear scan of anchorList that returns the first anchor with this idx; null when the list is
     * absent or nothing matches.
     */
    public RoomUser getAnchorById(int idx) {
        if (anchorList == null) {
            return null;
        }
        for (RoomUser anchor : anchorList) {
            if (idx == anchor.getIdx()) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Orders anchors by RoomUser.compare; an empty or absent list is left untouched.
     */
    public void sortAnchorList() {


        if (anchorList != null && anchorList.size() > 0) {
            // Sets the system property that selects the legacy merge sort before sorting; the
            // setting is process-wide and stays after the method returns.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, new Comparator<RoomUser>() {
                @Override
                public int compare(RoomUser user1, RoomUser user2) {
                    return user1.compare(user2);
                }
            });
        }


    }

    /**
     * Sorts the temporary user list, then caps it at 100 entries. Order is the current user first,
     * then higher converted level, then higher grandLevel, then lower idx. For example, with
     * levels 37 and 50, the 37 converts to 67, so that user goes ahead of the 50.
     */
    public void sortTempRoomUserList() {
        if (tempRoomUserList != null && tempRoomUserList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // The current user's idx is read once, so every comparison in this sort uses the same
            // value.
            final int userIdx = User.get().getIdx();
            Collections.sort(tempRoomUserList, (user1, user2) -> {
                // Treats the current user as level 10000, which puts them ahead of every user with
                // a lower converted level.
                int user1Level = user1.getIdx() == userIdx ? 10000 : user1.getLevel();
                int user2Level = user2.getIdx() == userIdx ? 10000 : user2.getLevel();

                int value1 = levelConvert(user1Level);
                int value2 = levelConvert(user2Level);

                // Passing value2 before value1 gives descending order.
                int result = Integer.valueOf(value2).compareTo(Integer.valueOf(value1));
                //then judge the user grandLevel
                result = (result == 0 ? Integer.valueOf(user2.getGrandLevel()).compareTo(Integer.valueOf(user1.getGrandLevel())) : result);
                //finally judge the user idx
                result = (result == 0 ? Integer.valueOf(user1.getIdx()).compareTo(Integer.valueOf(user2.getIdx())) : result);
                return result;
            });
        }

        //only keep 100 users cache in list
        if (tempRoomUserList != null && tempRoomUserList.size() > 100) {
            // Removes from the tail toward index 100 so lower indices stay valid; a size of 130
            // removes indices 129 down to 100, leaving 100.
            for (int i = tempRoomUserList.size() - 1; i > 99; i--) {
                tempRoomUserList.remove(i);
            }
        }

    }

    /**
     * Same ordering as sortTempRoomUserList, without the 100-entry cap.
     */
    public void sortUserList() {
        if (roomUserList != null && roomUserList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            final int userIdx = User.get().getIdx();
            Collections.sort(roomUserList, (user1, user2) -> {
                int user1Level = user1.getIdx() == userIdx ? 10000 : user1.getLevel();
                int user2Level = user2.getIdx() == userIdx ? 10000 : user2.getLevel();
                int value1 = levelConvert(user1Level);
                int value2 = levelConvert(user2Level);

                int result = Integer.valueOf(value2).compareTo(Integer.valueOf(value1));
                //then judge the user grandLevel
                result = (result == 0 ? Integer.valueOf(user2.getGrandLevel()).compareTo(Integer.valueOf(user1.getGrandLevel())) : result);
                //finally judge the user idx
                result = (result == 0 ? Integer.valueOf(user1.getIdx()).compareTo(Integer.valueOf(user2.getIdx())) : result);
                return result;
            });
        }
    }

    /**
     * Maps level 37 to 67 and 39 to 68 for ordering only; all other levels pass through unchanged,
     * and the user's stored level is not touched.
     */
    private int levelConvert(int level) {
        if (level == 37) {
            level = 67;
        } else if (level == 39) {
            level = 68;
        }
        return level;
    }

    /**
     * Removes the first user with this idx and returns at once, so the for-each loop never
     * continues over the modified list, which would throw ConcurrentModificationException. Returns
     * false when the list is absent or has no match.
     */
    public boolean removeRoomUser(int idx) {
        if (roomUserList == null) {
            return false;
        }
        for (RoomUser roomUser : roomUserList) {
            if (roomUser.getIdx() == idx) {
                return roomUserList.remove(roomUser);
            }
        }
        return false;
    }

    /**
     * Same as removeRoomUser, on the temporary list.
     */
    public boolean removeTempRoomUser(int idx) {
        if (tempRoomUserList == null) {
            return false;
        }
        for (RoomUser roomUser : tempRoomUserList) {
            if (roomUser.getIdx() == idx) {
                return tempRoomUserList.remove(roomUser);
            }
        }
        return false;
    }



    /**
     * Clears lists in place, so references already handed out by the getters also become empty.
     * The public chat, chat users, barrages, special gifts, red packets, VIP queue, recommended
     * anchors, anchor and flags are kept.
     */
    public void clearRoomData() {


        if (roomUserList != null) {
            roomUserList.clear();
        }
        if (tempRoomUserList != null) {
            tempRoomUserList.clear();
        }

        if (userIndexMap != null) {
            userIndexMap.clear();
        }

        if (anchorList != null) {
            anchorList.clear();
        }
        if (redPacketChatList != null) {
            redPacketChatList.clear();
        }

        if (giftList != null) {
            giftList.clear();
        }

        if (bigGiftList != null) {
            bigGiftList.clear();
        }

        if (showedGiftMap != null) {
            showedGiftMap.clear();
        }

        if (displayedGiftList != null) {
            displayedGiftList.clear();
        }

    }

    /**
     * Recommended anchors are kept by clearRoomData and must be cleared here.
     */
    public void clearRecommendAnchorData() {
        if (recommendAnchorList != null) {
            recommendAnchorList.clear();
        }
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }


    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }



    /**
     * Appends to the VIP queue, which is created on first use; no event is posted, so consumers
     * poll getNextVipUser.
     */
    public void addVipUser(RoomUser roomUser) {
        if (vipUserList == null) {
            vipUserList = new ArrayList<>();
        }
        vipUserList.add(roomUser);
    }
    /**
     * Pops the oldest VIP entry, or returns null when none are queued.
     */
    public RoomUser getNextVipUser() {
        if (vipUserList != null && vipUserList.size() > 0) {
            RoomUser roomUser = vipUserList.get(0);
            vipUserList.remove(roomUser);
            return roomUser;
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getAnchorById.
     */
    public RoomUser getAnchorWithId(int idx) {
        if(anchorList==null){
            return null;
        }
        for (RoomUser roomUser : anchorList) {
            if (roomUser.getIdx() == idx) {
                return roomUser;
            }
        }
        return null;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        // Pushes the flag to AppHolder's camera state before storing it, so the two change
        // together.
        AppHolder.getInstance().setCameraOn(live);
        isLive = live;
    }

    /**
     * Lazily creates the list, so this getter and the other list getters below never return null.
     */
    public List<Chat> getPublicChatList() {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        return publicChatList;
    }

    public List<RoomUser> getChatUserList() {
        if (chatUserList == null) {
            chatUserList = new ArrayList<>();
        }
        return chatUserList;
    }

    /**
     * Replaces the list reference; if null is stored, the next getChatUserList call creates a new
     * empty list.
     */
    public void setChatUserList(List<RoomUser> chatUserList) {
        this.chatUserList = chatUserList;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUser publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    /**
     * Returns the live list that sortUserList, removeRoomUser and clearRoomData work on.
     */
    public List<RoomUser> getRoomUserList() {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        return roomUserList;
    }



    /**
     * Same backing list that sortTempRoomUserList sorts and trims to 100.
     */
    public List<RoomUser> getTempUserList() {
        if (tempRoomUserList == null) {
            tempRoomUserList = new ArrayList<>();
        }
        return tempRoomUserList;
    }

    public List<RoomUser> getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    public void setAnchorList(List<RoomUser> anchorList) {
        this.anchorList = anchorList;
    }

    /**
     * Searches roomUserList only, not the temporary list; returns null when the list is absent or
     * has no match.
     */
    public RoomUser findRoomUserById(int userIdx) {
        if (roomUserList == null) {
            return null;
        }
        for (RoomUser roomUser : roomUserList) {
            if (roomUser.getIdx() == userIdx) {
                return roomUser;
            }
        }
        return null;
    }

    public List<Anchor> getRecommendAnchorList() {
        if (recommendAnchorList == null) {
            recommendAnchorList = new ArrayList<>();
        }
        return recommendAnchorList;
    }

    public void setRecommendAnchorList(List<Anchor> recommendAnchorList) {
        this.recommendAnchorList = recommendAnchorList;
    }
}
