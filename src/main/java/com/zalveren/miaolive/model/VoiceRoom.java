/*
 * Keeps the state of the current voice room in one process-wide instance and turns incoming binary
 * or JSON packets into that state. Handlers parse a payload, change the mic-seat list, the request
 * queue, user levels or room info. They then report the change by posting EventBus events with
 * numeric codes, or by posting values to LiveData. State also passes between the handlers:
 * changeRoomInfo edits the object stored by setAnnouncement, and isUp reads the value that
 * initAnchorList posts. clear discards the instance, so the next getInstance builds a fresh one.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.socket.RoomMessageDeliver;
import com.zalveren.miaolive.model.socket.VoiceRoomAdmin;
import com.zalveren.miaolive.voice.bean.TgRoomBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.greenrobot.eventbus.EventBus;

import app.util.ByteUtils;
import app.util.PrefsUtils;

public class VoiceRoom implements Serializable, Parcelable {

    /**
     * Instances made from a Parcel go through the protected constructor, which skips init. Their
     * lists, Room and LiveData fields therefore stay null.
     */
    public static final Creator<VoiceRoom> CREATOR = new Creator<VoiceRoom>() {
        @Override
        public VoiceRoom createFromParcel(Parcel in) {
            return new VoiceRoom(in);
        }

        @Override
        public VoiceRoom[] newArray(int size) {
            return new VoiceRoom[size];
        }
    };

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile VoiceRoom voiceRoom;
    private List<RoomUser> anchorList;
    private int anchorIdx;
    private VoiceRoomInfo mAnnouncement;
    private MutableLiveData<VoiceRoomInfo> mRoomInfoLiveData;
    private MutableLiveData<Boolean> muteRoomVoiceLiveData;
    private List<RoomUser> requestPhoneList;
    private MutableLiveData<Integer> isUpLiveData;
    private MutableLiveData<Boolean> muteLiveData;
    private MutableLiveData<Boolean> isShareLiveData;
    private MutableLiveData<Boolean> isCloseView;
    private MutableLiveData<ArrayList<VoiceBsInfo>> voiceBsInfoListLiveData;
    private Room room;
    private String roomBg;
    private int roomBgPicNo;
    private int roomId;
    private String roomName;
    private int serverId;
    private boolean isLock;
    /**
     * Starts true and only changes in handleBsOpt or setOptBs.
     */
    private boolean isOptBs = true;
    private boolean isVoiceRoomOwner;
    private boolean isEnterVoiceRoom;
    private boolean isLive;
    private MutableLiveData<Boolean> enableLocalVoice;

    protected VoiceRoom(Parcel in) {
        // Only the isLive byte is read back; every other field keeps its default.
        isLive = in.readByte() != 0;
    }

    private VoiceRoom() {
        init();
    }

    /**
     * Double-checked locking: the unlocked first check skips synchronization once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static VoiceRoom getInstance() {
        if (voiceRoom == null) {
            synchronized (VoiceRoom.class) {
                if (voiceRoom == null) {
                    voiceRoom = new VoiceRoom();
                }
            }
        }
        return voiceRoom;
    }

    private void init() {
        this.room = new Room();
        if (requestPhoneList == null) {
            requestPhoneList = new ArrayList<>();
        }
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        mRoomInfoLiveData = new MutableLiveData<>();
        muteRoomVoiceLiveData = new MutableLiveData<>();
        muteLiveData = new MutableLiveData<>();
        // postValue applies the value later on the main thread, so getValue returns null until
        // then.
        muteLiveData.postValue(true);
        isUpLiveData = new MutableLiveData<>();
        enableLocalVoice = new MutableLiveData<>();
        isShareLiveData = new MutableLiveData<>();
        isCloseView = new MutableLiveData<>();
        voiceBsInfoListLiveData = new MutableLiveData<>();
    }

    // 管理员权限被删除，更新当前用户等级
    public void deleteRoomManager(byte[] b) {
        // The new level is the int at offset 0. It is written to the current user's entry in the
        // index map, then to the first matching entry in the user list and in the temp list, so
        // every view that reads any of them sees it.
        int led = ByteUtils.readIntSafe(b, 0);
        RoomUser roomUser = getRoom().getUserIndexMap().get(User.get().getIdx());
        if (roomUser != null) {
            roomUser.setLed(led);
        }
        for (RoomUser user : getRoom().getRoomUserList()) {
            if (user.getIdx() == User.get().getIdx()) {
                user.setLed(led);
                break;
            }
        }
        for (RoomUser user : getRoom().getTempUserList()) {
            if (user.getIdx() == User.get().getIdx()) {
                user.setLed(led);
                break;
            }
        }
        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(60037);
        EventBus.getDefault().post(messageDeliver);
    }

    // 处理bs操作，通知bs提示
    public void handleBsOpt(byte[] b) {
        VoiceBsOpt bsOpt = new VoiceBsOpt();
        bsOpt.initVoiceBsOpt(b);
        // The flag only changes for operations sent by someone else, and becomes true only when
        // the voice number is 0. The current user's own operations leave it as it was.
        if (bsOpt.getFromIdx() != User.get().getIdx()) {
            this.isOptBs = bsOpt.getVoiceNumber() == 0;
        }
        // The targeted user gets an extra 20800 event. The raw operation object goes out to every
        // subscriber in all cases.
        if (bsOpt.getToIdx() == User.get().getIdx()) {
            EventRoomMessage messageDeliver = new EventRoomMessage(20800, bsOpt);
            EventBus.getDefault().post(messageDeliver);
        }
        EventBus.getDefault().post(bsOpt);
    }

    /**
     * 通知连麦
     */
    private void notifyPhone(RoomUser user) {
        if (user != null) {
            RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(60018);
            messageDeliver.setArg1(user);
            EventBus.getDefault().post(messageDeliver);
        }
    }

    // 收到公告
    public void setAnnouncement(byte[] b) {
        // The new object replaces mAnnouncement and is also the value posted to the LiveData.
        // Later edits in changeRoomName and changeRoomInfo therefore change this same object.
        mAnnouncement = new VoiceRoomInfo(b);
        mRoomInfoLiveData.postValue(mAnnouncement);
        Chat messageEntity = new Chat();
        messageEntity.setFromUserName(mAnnouncement.getRoomNotifyTitle());
        messageEntity.setContent(mAnnouncement.getRoomNotifyContent());
        // The title and content are also pushed into the chat stream as a type 289 message with
        // code 20013.
        messageEntity.setType(289);
        EventBus.getDefault().post(new EventRoomMessage(20013, messageEntity));
    }

    //============  连麦 ================//

    //连麦:请求mic上麦
    public void requestPhone(byte[] bytes) {
        RoomUser user = new RoomUser();
        user.initAnchorUser(bytes);
        notifyPhone(user);
    }

    //连麦:请求连麦（麦上排队）数据列表
    public void requestPhoneList(byte[] bytes, int dataLen) {
        // Clearing comes first, so a malformed or empty packet leaves an empty queue and posts no
        // 60020 event.
        requestPhoneList.clear();
        int count = ByteUtils.readIntSafe(bytes, 0);
        if (count > 0 && dataLen - 4 >= count) {
            // The bytes after the 4-byte count are split evenly. For example, dataLen 404 with
            // count 4 gives 100-byte records at offsets 4, 104, 204 and 304.
            int dataL = (dataLen - 4) / count;
            for (int i = 0; i < count; i++) {
                // The end offset is computed in long so that a large count times the record size
                // cannot overflow int and get past the bounds check.
                if (bytes == null || 4 + (long) (i + 1) * dataL > bytes.length) {
                    break;
                }
                byte[] infos = new byte[dataL];
                // A record whose copy fails is skipped, so the queue can end up shorter than
                // count.
                boolean isOk = ByteUtils.copyBytes(bytes, 4 + i * dataL, infos, 0, dataL);
                if (isOk) {
                    RoomUser findEntity = new RoomUser();
                    findEntity.initRequestPhoneList(infos);
                    requestPhoneList.add(findEntity);
                }
            }
            RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(60020);
            EventBus.getDefault().post(messageDeliver);
        }
    }

    //连麦:请求连麦（麦上排队）新来数据
    public void addRequestPhoneList(byte[] bytes) {
        RoomUser roomUser = new RoomUser();
        roomUser.initRequestPhoneList(bytes);
        // Appends without checking for an entry with the same idx, so a repeated packet adds a
        // duplicate.
        requestPhoneList.add(roomUser);
        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(60020);
        EventBus.getDefault().post(messageDeliver);
    }

    //连麦:删除连麦排序列表数据
    public void removeRequestPhoneList(byte[] b) {
        // Only the first entry matching the idx at offset 0 is removed. The 60020 event is posted
        // even when nothing matched.
        int idx = ByteUtils.readIntSafe(b, 0);
        for (int i = 0; i < requestPhoneList.size(); i++) {
            if (idx == requestPhoneList.get(i).getIdx()) {
                requestPhoneList.remove(i);
                break;
            }
        }
        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(60020);
        EventBus.getDefault().post(messageDeliver);
    }

    public void initAnchorList(byte[] b, int bLen) {
        boolean wasUp = false;
        if (anchorList != null) {
            anchorList.clear();
            // postValue is asynchronous, so isUp may still report the old value later in this
            // call. wasUp records that the user was on a seat before the reset.
            if (isUp()) {
                isUpLiveData.postValue(0);
                wasUp = true;
            }
        }
        String str = ByteUtils.readString(b, 0, b.length);
        // The whole buffer is read as a JSON object whose "phoneInfo" array lists the seats.
        JSONArray jsonArray = JSON.parseObject(str).getJSONArray("phoneInfo");
        int len = jsonArray.size();
        if (len > 0) {
            // The raw seat array is saved under "voice_mic_list" only when it is non-empty. clear
            // blanks it again.
            PrefsUtils.putString("voice_mic_list", jsonArray.toString());
            for (int i = 0; i < len; i++) {
                RoomUser roomUser = new RoomUser();
                roomUser.initAnchorUser(jsonArray.getJSONObject(i));
                anchorList.add(roomUser);
                // When the current user holds a seat and either was up before or is not up now, 2
                // is posted after 500 ms on the main thread. This follows the earlier 0, so
                // observers see a down-then-up change.
                if (roomUser.getIdx() == User.get().getIdx() && (wasUp || !isUp())) {
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> isUpLiveData.postValue(2));
                }
            }
            RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(60049);
            EventBus.getDefault().post(messageDeliver);
        }
    }

    // 麦上列表用户操作:锁麦通知
    public void voiceMicLock(byte[] b) {
        // The int at offset 0 is compared with each seat's phoneNo, not with a user idx. A match
        // only triggers a 60018 notice built from the whole buffer; the seat list itself is not
        // changed.
        int idx = ByteUtils.readIntSafe(b, 0);
        for (int i = 0; i < anchorList.size(); i++) {
            if (idx == anchorList.get(i).getPhoneNo()) {
                RoomUser user = new RoomUser();
                user.initAnchorUser(b);
                notifyPhone(user);
                break;
            }
        }
    }

    // 麦上列表用户操作:开关麦通知
    public void voiceMicClose(byte[] b) {
        int idx = ByteUtils.readIntSafe(b, 0);
        RoomUser user = getAnchorWithPhoneNo(idx);
        if (user != null) {
            // The int at offset 4 equal to 1 means talk is closed. Any other value reopens it. The
            // matching seat object is changed in place.
            boolean status = ByteUtils.readIntSafe(b, 4) == 1;
            user.setCloseTalk(status);
            notifyPhone(user);
        }
    }

    //每次更新连麦列表的时候刷新一下麦位
    public void updateAnchorList(RoomUser roomUser) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        // With an empty list the user is added first. The loop below then finds that same entry by
        // phoneNo and sets it again.
        if (anchorList.size() <= 0) {
            anchorList.add(roomUser);
        }

        // A seat that is not talking is stored with idx 0. getAnchorWithId and getWatchAnchorId
        // then treat it as empty.
        if (!roomUser.isTalk()) {
            roomUser.setIdx(0);
        }
        for (int j = 0; j < anchorList.size(); j++) {
            if (anchorList.get(j).getPhoneNo() == roomUser.getPhoneNo()) {
                anchorList.set(j, roomUser);
                break;
            }
        }
    }

    // 账号权限变化
    public void addAdminResponse(byte[] b) {
        // The layout is idx at offset 4, level at 8 and a flag at 12. Nothing changes and no 60007
        // event is posted unless the flag is 1.
        int idx = ByteUtils.readIntSafe(b, 4);
        int led = ByteUtils.readIntSafe(b, 8);
        int c = ByteUtils.readIntSafe(b, 12);
        if (c == 1) {
            RoomUser roomUser = getRoom().getUserIndexMap().get(idx);
            if (roomUser != null) {
                roomUser.setLed(led);
            }
            for (RoomUser user : getRoom().getRoomUserList()) {
                if (user.getIdx() == idx) {
                    user.setLed(led);
                    break;
                }
            }
            for (RoomUser user : getRoom().getTempUserList()) {
                if (user.getIdx() == idx) {
                    user.setLed(led);
                    break;
                }
            }
            RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(60007);
            EventBus.getDefault().post(messageDeliver);
        }
    }

    // 接收到的错误信息
    public void voiceError(byte[] bytes, int event) {
    }

    //===============================//

    //============  改变房间内容 ============//

    public void changeRoomName(byte[] bytes) {
        // Only edits the RoomInfo value that is already posted, so nothing happens before the
        // first setAnnouncement post has been applied. Type 1 renames the room. Type 2 sets the
        // state and takes the photo only when the state is 1.
        TgRoomBaseInfo tgRoomBaseInfo = new TgRoomBaseInfo(bytes);
        if (mRoomInfoLiveData != null) {
            VoiceRoomInfo announcement = mRoomInfoLiveData.getValue();
            if (announcement != null) {
                if (tgRoomBaseInfo.getType() == 1) {
                    Log.e("VoiceRoom", "changeRoomName: " + tgRoomBaseInfo.getRoomName());
                    announcement.setRoomName(tgRoomBaseInfo.getRoomName());
                } else if (tgRoomBaseInfo.getType() == 2) {
                    int state = tgRoomBaseInfo.getState();
                    announcement.setState(state);
                    if (state == 1) {
                        announcement.setRoomPhoto(tgRoomBaseInfo.getRoomPhoto());
                    }
                }
                mRoomInfoLiveData.postValue(announcement);
            }
        }
    }

    /**
     * Dereferences mAnnouncement, so setAnnouncement has to run first. The LiveData is reposted
     * for every code, including ones no case handles.
     */
    public void changeRoomInfo(byte[] bytes, int code) {
        switch (code) {
            case 60028:
                // For 60028 the int at offset 328 picks one field from a fixed layout: password at
                // 0–8, name at 8–72, photo at 72–328.
                int type = ByteUtils.readIntSafe(bytes, 328);
                switch (type) {
                    case 1:
                        String roomPwd = ByteUtils.readString(bytes, 0, 8);
                        mAnnouncement.setRoomPwd(roomPwd);
                        break;
                    case 2:
                        String roomName = ByteUtils.readString(bytes, 8, 64);
                        mAnnouncement.setRoomName(roomName);
                        break;
                    case 3:
                        // A new photo always sets state 1, while code 1 below puts it back to 0.
                        mAnnouncement.setState(1);
                        String roomPhoto = ByteUtils.readString(bytes, 72, 256);
                        mAnnouncement.setRoomPhoto(roomPhoto);
                        break;
                }
                break;

            case 1:
                mAnnouncement.setState(0);
                break;

            case 20607:
                String roomNotifyTitle = ByteUtils.readString(bytes, 0, 64);
                // The title takes the first 64 bytes and the content takes everything after them.
                String roomNotifyContent = ByteUtils.readString(bytes, 64, bytes.length - 64);
                mAnnouncement.setRoomNotifyTitle(roomNotifyTitle);
                mAnnouncement.setRoomNotifyContent(roomNotifyContent);
                break;
        }
        mRoomInfoLiveData.postValue(mAnnouncement);
    }

    //=======================================//

    public void enterRoom(int id) {
        // Only id 0 clears anything: the request queue and the Room data. The seat list is kept,
        // and every other id does nothing.
        if (id == 0) {
            clearOtherInfo();
            if (getRoom() != null) {
                getRoom().clearRoomData();
            }
        }
    }

    /**
     * 麦序列表收到主播信息
     */
    public List<RoomUser> getAnchorList() {
        // Lazily creates the list, so callers always get a non-null list that the instance itself
        // keeps using.
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    public RoomUser getAnchorWithId(int idx) {
        List<RoomUser> list = getAnchorList();
        for (RoomUser roomUser : list) {
            if (roomUser.getIdx() == idx) {
                return roomUser;
            }
        }
        return null;
    }

    /**
     * 根据用户ID获取对应的麦序号
     */
    public int getPhoneNoWithId(int idx) {
        RoomUser roomUser = getAnchorWithId(idx);
        if (roomUser != null) {
            return roomUser.getPhoneNo();
        } else {
            // -1 means the user is not on any seat. Seat numbers come from the server, so -1 does
            // not clash with a real one.
            return -1;
        }
    }

    public RoomUser getAnchorWithPhoneNo(int phoneNumber) {
        List<RoomUser> list = getAnchorList();
        for (RoomUser roomUser : list) {
            if (roomUser.getPhoneNo() == phoneNumber) {
                return roomUser;
            }
        }
        return null;
    }

    // 麦上排队列表
    public List<RoomUser> getRequestPhoneList() {
        // Returns the live list itself. Callers see later handler updates, and any change they
        // make alters the queue.
        return requestPhoneList;
    }

    /**
     * 连麦主播id
     */
    public int getWatchAnchorId() {
        List<RoomUser> anchorList = getAnchorList();
        // Returns the idx of the first seat in list order whose idx is positive, or 0 when every
        // seat is empty or the list is empty.
        for (int i = 0; i < anchorList.size(); i++) {
            int idx = anchorList.get(i).getIdx();
            if (idx > 0) {
                return idx;
            }
        }
        return 0;
    }

    public VoiceRoomInfo getAnnouncement() {
        return mAnnouncement;
    }

    public MutableLiveData<VoiceRoomInfo> getRoomInfoLiveData() {
        return mRoomInfoLiveData;
    }

    public MutableLiveData<Boolean> getIsShareLiveData() {
        return isShareLiveData;
    }

    // 1、进房信息
    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    public int getRoomBgPicNo() {
        return roomBgPicNo;
    }

    public void setRoomBgPicNo(int roomBgPicNo) {
        this.roomBgPicNo = roomBgPicNo;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isOptBs() {
        return isOptBs;
    }

    public void setOptBs(boolean optBs) {
        isOptBs = optBs;
    }

    public MutableLiveData<Integer> getIsUpLiveData() {
        return isUpLiveData;
    }

    public boolean isUp() {
        // Any positive value counts as up. The handlers in this class post 0 for down and 2 for
        // up, and null (never posted) counts as down.
        return isUpLiveData.getValue() != null && isUpLiveData.getValue() > 0;
    }

    public MutableLiveData<Boolean> getMuteLiveData() {
        return muteLiveData;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public boolean isVoiceRoomOwner() {
        return isVoiceRoomOwner;
    }

    public void setVoiceRoomOwner(boolean voiceRoomOwner) {
        isVoiceRoomOwner = voiceRoomOwner;
    }

    public MutableLiveData<Boolean> getMuteRoomVoiceLiveData() {
        return muteRoomVoiceLiveData;
    }


    public boolean isEnterVoiceRoom() {
        return isEnterVoiceRoom;
    }

    public void setEnterVoiceRoom(boolean enterVoiceRoom) {
        isEnterVoiceRoom = enterVoiceRoom;
    }

    public MutableLiveData<Boolean> getEnableLocalVoice() {
        return enableLocalVoice;
    }

    public MutableLiveData<Boolean> getIsCloseView() {
        return isCloseView;
    }

    public void setIsCloseView() {
        // Posts true each time. Observers react to the post itself, not to a change of value.
        this.isCloseView.postValue(true);
    }

    public MutableLiveData<ArrayList<VoiceBsInfo>> getVoiceBsInfoListLiveData() {
        return voiceBsInfoListLiveData;
    }

    // 上麦付费信息通知
    public void queryUserIsPay(byte[] b) {
        VoiceUpMicPrice voiceUpMicPrice = new VoiceUpMicPrice();
        voiceUpMicPrice.initVoiceUpMicPrice(b);
        EventRoomMessage msg = new EventRoomMessage(20811, voiceUpMicPrice);
        EventBus.getDefault().post(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Clears only the request queue. clearRoomData also empties the seats and the Room data.
     */
    public void clearOtherInfo() {
        if (requestPhoneList != null) {
            requestPhoneList.clear();
        }
    }

    public void clear() {
        // Besides clearing data, this drops the singleton, so the next getInstance creates a new
        // object with new LiveData. Observers still attached to the old LiveData get nothing from
        // the new instance.
        if (voiceRoom != null) {
            clearRoomData();
            anchorIdx = 0;
            isVoiceRoomOwner = false;
            isLock = false;
            voiceRoom = null;
            // Blanks the seat list that initAnchorList saved under the same key.
            PrefsUtils.putString("voice_mic_list", "");
        }
    }

    public void clearRoomData() {
        clearOtherInfo();
        if (anchorList != null) {
            anchorList.clear();
        }
        if (room != null) {
            room.clearRoomData();
        }
    }

    /**
     * Each case maps once and does not chain: 31 becomes 35, 35 becomes 37, and both 36 and 130
     * become 10. Every other level comes back unchanged.
     */
    private int levelConvert(int led) {
        switch (led) {
            case 36:
                led = 10;
                break;
            case 130:
                led = 10;
                break;
            case 35:
                led = 37;
                break;
            case 31:
                led = 35;
                break;
            default:
                break;
        }
        return led;
    }

    public void addAdmin(byte[] bytes) {
        // Parses the admin record and sends it with code 60022. The room's user lists are not
        // touched here.
        VoiceRoomAdmin admin = new VoiceRoomAdmin(bytes);
        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(60022);
        messageDeliver.setArg1(admin);
        EventBus.getDefault().post(messageDeliver);
    }

}
