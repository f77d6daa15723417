package com.zalveren.miaolive.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;

import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.live.PkLiveFragment;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnchorGameRoomInfo;
import com.zalveren.miaolive.model.AnchorNameBgInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.AutoLockGiftInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.ChangePwd;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.EndLiveTimeInfo;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowUserInfo;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.KickOut;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LigntUserInfo;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LockRoomUser;
import com.zalveren.miaolive.model.MemberKickOut;
import com.zalveren.miaolive.model.PMFromSystem;
import com.zalveren.miaolive.model.PaidInfo;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PushGoogleAd;
import com.zalveren.miaolive.model.RandomPkJoin;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomAnchorSexyInfo;
import com.zalveren.miaolive.model.RoomInviteInfo;
import com.zalveren.miaolive.model.RoomInviteUserInfo;
import com.zalveren.miaolive.model.RoomSkinMountInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RtmpInfo;
import com.zalveren.miaolive.model.SpecialGift;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventLoginLed;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.model.mytask.WatchVJTask;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ChatPacket;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.EndFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.PkInviteDialogFragment;
import com.zalveren.miaolive.ui.fragment.TopBaseFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.CountdownTimer;
import app.config.GiftManager;
import app.config.RtmpInfoManager;
import app.config.TaskManager;
import app.config.UserIdSetManager;
import app.config.UserInfoManager;
import app.config.ViewState;
import app.config.WeekStarManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppApi;
import app.util.ByteUtils;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import vk.c_2;
import vk.m_2;

import widget.DialogDismissCallback;
import widget.RedRainCallback;
import widget.RoomEventListener;

/**
 * 直播间页面（主播与观众），处理房间 socket 消息、礼物、PK 与锁房。
 */
public class RoomActivity extends MobileActivity
    implements EndFragment.RoomUserListener, RedRainCallback,
        EasyPermission.PermissionCallback, RoomEventListener, CountdownTimer.TickListener {

  /**
   * Static, so the value is shared by every RoomActivity and survives between rooms.
   */
  public static int oneOnOneStatus;

  // 当前观看房间的锁房类型
  public static int currentLockType = -1;

  /**
   * Set on each 20003 enter message. Static like the fields above.
   */
  public static long enterRoomTime;

  private StickerInfo stickerInfo;
  private int roomStatus;
  private boolean isGameMode;
  private AlertDialog alertDialog;
  private boolean hasPendingGame;
  private int gameId;
  private String currentPassword;
  private int lockPassword;
  private int couponGiftId;
  private int giftId;
  private int giftAmount;
  private int lockCount;
  private RoomInviteInfo roomInviteInfo;
  private int anchorSexyStatus;
  public boolean isAnchorRoom;
  public boolean isRoomLocked;
  private ImageView backgroundImage;
  private RoomSlideLayout slideLayout;
  private Room room;
  private VideoFragment videoFragment;
  private LiveFragment liveFragment;
  private LiveDialogFragment liveDialogFragment;
  private MainDialogFragment mainDialogFragment;
  private EndFragment endFragment;
  private LockRoomInfo lockRoomInfo;
  private int lockSetCount;
  private int chatLevel;
  private PkInvite pkInvite;
  private PkLiveFragment pkLiveFragment;
  private long pkOrderId;
  private boolean isAnchorSwitching;
  private final int firstRequestCode;
  private final int secondRequestCode;
  public boolean hasPasswordLock;
  public boolean hasPrivateLock;
  public boolean isBeautyEnabled;
  private boolean hasRedRain;
  private String liveUrl;
  private String streamUrl;
  private Location location;
  private AlertDialog anchorDialog;
  private Map<String, String> extraParams;
  private boolean isBackground;
  private boolean isClosed;
  private Handler handler;
  private int lockType;
  private boolean isUnlocked;
  private boolean isPreviewShown;
  private boolean hasLockInfo;
  private boolean isAnchorMuted;
  private Handler delayHandler;
  private boolean isLockChecked;

  @SuppressWarnings("unchecked")
  @m_2(threadMode = ThreadMode.MAIN)
  public void onEvent(EventRoomMessage eventRoomMessage) {
    AppHolder appHolder = (AppHolder) getApplication();
    User user = User.get();
    int msgType = eventRoomMessage.getMsgType();

    // 密码房未解锁时忽略部分消息
    if (hasPasswordLock && room.getAnchor().getUserIdx() != user.getIdx()) {
      if (msgType == 40015 || msgType == 20009 || msgType == 20078 || msgType == 20014
          || msgType == 20020 || msgType == 20039 || msgType == 20043 || msgType == 20044
          || msgType == 20098) {
        return;
      }
    }

    switch (msgType) {
      case 20022:
        showToastMessage(getResources().getString(2131886161));
        KeyboardUtils.hideKeyboard(this);
        exitRoom(false, true);
        break;
      case 20023:
        if (mainDialogFragment != null && !isRoomLocked) {
          mainDialogFragment.updateRoomUI(10, eventRoomMessage.getMsgContent());
        }
        break;
      case 20026: {
        LigntUserInfo lightUserInfo = (LigntUserInfo) eventRoomMessage.getMsgContent();
        int fromUserIdx;
        // A getter that fails to parse falls back to idx 0. That is looked up like any other idx,
        // so with no entry no chat line is posted.
        try {
          fromUserIdx = lightUserInfo.getnFromUserIDx();
        } catch (NumberFormatException e1) {
          e1.printStackTrace();
          fromUserIdx = 0;
        }
        RoomUser fromUser = room.getUserIndexMap().get(fromUserIdx);
        if (fromUser != null) {
          Chat chat = new Chat(276);
          chat.setFromLevel(fromUser.getLevel());
          chat.setFromUserIdx(fromUser.getIdx());
          chat.setFromUserName(fromUser.getNickname());
          chat.setContent(getResources().getString(2131886916));
          chat.setFromGrandLevel(fromUser.getGrandLevel());
          chat.setFromBgChat(fromUser.getBgChat());
          chat.setFansClubLevel(lightUserInfo.getFansClubLevel());
          chat.setFansClubName(lightUserInfo.getFansClubName());
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(5, chat);
          }
        }
        break;
      }
      case 20027: {
        if (hasPasswordLock) {
          resetRoomView();
        }
        KickOut kickOut = (KickOut) eventRoomMessage.getMsgContent();
        int fromIdx = kickOut.getFromIdx();
        int kickOutIdx = kickOut.getKickOutIdx();
        // Being kicked exits at once and returns, so the user lists are not changed after leaving.
        if (kickOutIdx == user.getIdx()) {
          RoomUser fromUser = room.findRoomUserById(fromIdx);
          String fromName =
              fromUser != null ? fromUser.getNickname() + "(idx:" + fromUser.getIdx() + ")" : "";
          showToastMessage(getResources().getString(2131887216, fromName), 1);
          exitRoom(false, true);
          return;
        }
        boolean removeRoomUser = room.removeRoomUser(kickOutIdx);
        room.removeTempRoomUser(kickOutIdx);
        // The UI refreshes only when the kicked user was in the main list. The temp list is
        // cleaned either way.
        if (removeRoomUser) {
          KeyboardUtils.hideKeyboard(this);
          updateMainDialogUI(3, null);
        }
        break;
      }
      case 10021:
        exitRoom(false, true);
        break;
      case 20003: {
        enterRoomTime = System.currentTimeMillis();
        // In a live room the room id is the current user's own idx.
        int roomID = room.isLive() ? User.get().getIdx() : room.getWatchAnchorId();
        BaseSocket.getInstance()
            .sendRoomGameBanner(User.get().getIdx(), roomID, ChannelUtils.getChannelId());
        if (!room.isLive() && !isAnchorRoom) {
          BaseSocket.getInstance()
              .showEnterLiveRoom(
                  -1, room.getWatchAnchorId(), User.get().getIdx(),
                  10, room.getAnchor() == null ? 0 : room.getAnchor().getTabid());

          ViewState.getInstance().setPosition(room.getWatchAnchorId());

          // 预约游戏后进房
          if (hasPendingGame && !TextUtils.isEmpty(currentPassword) && gameId > 0) {
            RoomGame roomGame = new RoomGame(gameId, User.get().getIdx(), currentPassword);
            EventRoomMessage msg = new EventRoomMessage(20096, roomGame);
            c_2.c().m(msg);
          }
        }
        // Reset on every enter, so a reserved game is replayed at most once.
        hasPendingGame = false;
        gameId = 0;
        currentPassword = null;

        if (room.isLive()) {
          BaseSocket.getInstance()
              .setStarRoomNotice(0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, "nulll".getBytes());
          if (chatLevel != 0) { // 设置聊天等级
            BaseSocket.getInstance().chatLevel(chatLevel);
            AppApi.logSetting(0, chatLevel);
          }
        }

        // Room data is cleared only when chat is already enabled, before the lists of this enter
        // arrive.
        if (appHolder.getChatEnabled()) {
          room.clearRoomData();
        }

        // The content must be a numeric string, since parseInt throws otherwise. 4 finishes the
        // activity, 2 ends a viewer's session, and any other value enables chat. In that last case
        // a pending wormhole status is sent once and then reset to 0.
        String kickTime = (String) eventRoomMessage.getMsgContent();
        if (Integer.parseInt(kickTime) == 4) {
          showToastMessage(getResources().getString(R.string.kicked_for_24h));
          finish();
        } else if (Integer.parseInt(kickTime) == 2 && !room.isLive()) {
          showEndLive(null);
        } else {
          appHolder.setChatEnabled(true);
          if (roomStatus > 0) {
            BaseSocket.getInstance().travelWormhole(roomStatus);
            roomStatus = 0;
          }
        }

        if (WeekStarManager.getInstance().isWeekStar(room.getWatchAnchorId())) {
          if (mainDialogFragment != null) {
            mainDialogFragment.showWeekStarIcon(room.getWatchAnchorId());
          }
        }
        if (room.isLive()) {
          BaseSocket.getInstance().enterVoiceTab(room.getAnchor().getTheVoice());
        }
        break;
      }
      case 20004: {
        List<RoomUser> userList = (List<RoomUser>) eventRoomMessage.getMsgContent();
        room.getRoomUserList().addAll(userList);
        room.getTempUserList().addAll(userList);
        for (RoomUser roomUser : userList) {
          room.getUserIndexMap().put(roomUser.getIdx(), roomUser);

          if (roomUser.getIdx() == user.getIdx()) {
            EventLoginLed eventLoginLed = new EventLoginLed();
            eventLoginLed.setLed(roomUser.getLed());
            c_2.c().m(eventLoginLed);

            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(4, null);
            }
          } else {
            // In an anchor room, LED 100 is posted once for every other user in the batch.
            if (isAnchorRoom) {
              EventLoginLed eventLoginLed = new EventLoginLed();
              eventLoginLed.setLed(100);
              c_2.c().m(eventLoginLed);
            }
          }
        }
        room.sortUserList();
        room.sortTempRoomUserList();
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(2, null);
        }
        break;
      }
      case 20005: {
        RoomUser roomUser = (RoomUser) eventRoomMessage.getMsgContent();
        List<RoomUser> roomUserList = room.getRoomUserList();
        List<RoomUser> tempRoomUserList = room.getTempUserList();
        // The current user and duplicates, by RoomUser equality, are not added again.
        if (roomUser.getIdx() == User.get().getIdx() || roomUserList.contains(roomUser)) {
          return;
        }
        roomUserList.add(roomUser);
        tempRoomUserList.add(roomUser);
        room.sortUserList();
        room.sortTempRoomUserList();
        room.getUserIndexMap().put(roomUser.getIdx(), roomUser);

        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(3, roomUser);
        }
        break;
      }
      case 20006: {
        // The content is a boxed Integer; a null value would throw on unboxing.
        int userIdx = (Integer) eventRoomMessage.getMsgContent();
        SparseArray<RoomUser> userInfoSparseArray = room.getUserIndexMap();
        RoomUser userInfo = userInfoSparseArray.get(userIdx);
        if (userInfo == null) {
          return;
        }
        List<RoomUser> roomUserList = room.getRoomUserList();
        List<RoomUser> tempRoomUserList = room.getTempUserList();
        roomUserList.remove(userInfo);
        tempRoomUserList.remove(userInfo);
        userInfoSparseArray.remove(userIdx);
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(3, null);
        }
        break;
      }
      case 20007:
      case 20905:
      case 20013: {
        Chat chatAck = (Chat) eventRoomMessage.getMsgContent();
        int chatType = chatAck.getType();
        // Type 273 private messages from ids known to UserInfoManager are dropped. Sender 0 is
        // labelled as the system and addressed to the current user.
        if (chatType == 273) {
          if (UserInfoManager.getInstance().hasUser(chatAck.getFromUserIdx())) {
            return;
          }
          // 系统消息
          if (chatAck.getFromUserIdx() == 0) {
            chatAck.setFromUserName(getString(R.string.system_name));
            chatAck.setToUserIdx(user.getIdx());
          } else if (chatAck.getFromUserIdx() != user.getIdx()) {
            RoomUser roomUser = room.getUserIndexMap().get(chatAck.getFromUserIdx());
            if (roomUser == null) {
              return;
            }
            chatAck.setFromUserName(roomUser.getNickname());

            chatAck.setFromHead(roomUser.getPhoto());
            chatAck.setFromSex(roomUser.getSex());
            chatAck.setFromLevel(roomUser.getLevel());
            chatAck.setFromGrandLevel(roomUser.getGrandLevel());
          } else {
            chatAck.setFromHead(User.get().getPhoto());

            RoomUser roomUser = room.getUserIndexMap().get(chatAck.getToUserIdx());
            if (roomUser == null) {
              return;
            }
            chatAck.setToUserName(roomUser.getNickname());

            chatAck.setToHead(roomUser.getPhoto());
            chatAck.setToSex(roomUser.getSex());
            chatAck.setToLevel(roomUser.getLevel());
            chatAck.setFromGrandLevel(roomUser.getGrandLevel());
          }
          // 20905 messages never reach the regular chat panels, only the 20905 update below.
          if (mainDialogFragment != null && eventRoomMessage.getMsgType() != 20905) {
            mainDialogFragment.updateRoomUI(7, chatAck);
          }
        } else {
          if (chatType == 272) {
            RoomUser roomUser = room.getUserIndexMap().get(chatAck.getFromUserIdx());
            if (roomUser == null) {
              return;
            }
            chatAck.setFromUserName(roomUser.getNickname());
            chatAck.setFromLevel(roomUser.getLevel());
            chatAck.setFromGrandLevel(roomUser.getGrandLevel());
            chatAck.setnIsVip(roomUser.getnIsVip());
            chatAck.setFromBgChat(roomUser.getBgChat());
          }

          if (chatType == 278) {
            if (mainDialogFragment != null && eventRoomMessage.getMsgType() != 20905) {
              mainDialogFragment.updateRoomUI(11, chatAck);
            }
          } else if (mainDialogFragment != null && eventRoomMessage.getMsgType() != 20905) {
            mainDialogFragment.updateRoomUI(5, chatAck);
          }

          if (mainDialogFragment != null) {
            if (eventRoomMessage.getMsgType() == 20905) {
              mainDialogFragment.updateRoomUI(20905, chatAck);
            } else {
              mainDialogFragment.updateRoomUI(222222222, chatAck);
            }
          }
        }
        break;
      }
      case 20009: {
        Gift giftAck = (Gift) eventRoomMessage.getMsgContent();
        // Gifts without a positive sender idx are dropped. The name is resolved from the gift
        // catalog first, then from props. An unknown gift, sender or named receiver drops the
        // message silently.
        if (giftAck.getFromUserIdx() <= 0) {
          return;
        }
        Gift gift = GiftManager.getInstance(this).getGiftById(giftAck.getGiftId());
        if (gift == null) {
          gift = PropManager.getPropManager(this).getGiftWithId(giftAck.getGiftId());
        }
        if (gift == null) {
          return;
        }
        giftAck.setName(gift.getName());
        giftAck.setUnit(gift.getUnit());
        RoomUser fromUser = room.findRoomUserById(giftAck.getFromUserIdx());
        if (fromUser == null) {
          return;
        }
        giftAck.setFromName(fromUser.getNickname());
        giftAck.setFromLevel(fromUser.getLevel());
        giftAck.setFromGrandLevel(fromUser.getGrandLevel());
        giftAck.setHeadUrl(fromUser.getPhoto());
        if (giftAck.getToUserIdx() > 0) {
          RoomUser toUser = room.findRoomUserById(giftAck.getToUserIdx());
          if (toUser == null) {
            return;
          }
          giftAck.setToName(toUser.getNickname());
        }
        // PK房只处理与PK相关的礼物
        if (AppHolder.getInstance().isPkMode() && !isGiftRelatedToPk(giftAck)) {
          return;
        }
        int giftType = giftAck.getGiftType();
        // Only gift types 2 and 4 can get the full-screen cartoon. All other types just go to the
        // main dialog.
        if (giftType != 2 && giftType != 4) {
          updateMainDialogUI(eventRoomMessage.getMsgType(), giftAck);
          return;
        }
        // "big_gift_open" holds a JSON list of user idxs. The cartoon is queued only when the
        // current user is in it and the room is not locked; otherwise a chat line is posted
        // instead.
        String bigGiftIdx = PrefsUtils.getString("big_gift_open", "");
        boolean isAudio = false;
        if (!TextUtils.isEmpty(bigGiftIdx)) {
          List<Integer> userIdx = JsonUtils.fromJsonList(bigGiftIdx, Integer[].class);
          if (!MediaUtil.isEmpty(userIdx)) {
            for (Integer integer : userIdx) {
              if (integer.intValue() == user.getIdx()) {
                isAudio = true;
                break;
              }
            }
          }
        }
        if (MediaUtil.isNotEmpty(gift.getGiftCartoon())) {
          if (isAudio && !isRoomLocked) {
            giftAck.setGiftCartoon(gift.getGiftCartoon());
            room.addBigGift(giftAck);
          } else {
            postChatMessage(new Chat(giftAck));
          }
        }
        updateMainDialogUI(eventRoomMessage.getMsgType(), giftAck);
        break;
      }
      case 20010: {
        AnchorUpInfo anchorUpInfo = (AnchorUpInfo) eventRoomMessage.getMsgContent();
        if (room.isLive() && room.getWatchAnchorId() == user.getIdx() && pkLiveFragment == null) {
          if (liveFragment == null || !liveFragment.isStreaming()) {
            isLivePlaying();

            // Auto recording starts 2500 ms after the own stream comes up. The Mclip recorder is
            // preferred and needs lockType -1. The other recorder needs a pending lock setup with
            // beauty disabled.
            if (!AppHolder.getInstance().getMuted() && User.get().getIsMclip() == 1
                && User.get().getIsAutoRecordMclip() == 1 && lockType == -1) {
              handler.postDelayed(() -> startAutoMclipRecord(), 2500L);
            } else if (!AppHolder.getInstance().getMuted() && User.get().isAutoRecord() == 1
                && lockRoomInfo != null && !isBeautyEnabled) {
              handler.postDelayed(() -> startAutoRecord(), 2500L);
            }
          }
        }

        // Ids in UserIdSetManager never join the anchor list.
        if (UserIdSetManager.getInstance().containsId(anchorUpInfo.getToIdx())) {
          return;
        }

        RoomUser roomUser = room.getAnchorWithId(anchorUpInfo.getToIdx());
        RoomUser watchRoomUser = room.getUserIndexMap().get(anchorUpInfo.getToIdx());

        // An existing anchor entry takes the LED value from the room user map. Otherwise the room
        // user itself is appended to the anchor list.
        if (watchRoomUser != null) {
          if (roomUser != null) {
            roomUser.setLed(watchRoomUser.getLed());
          } else {
            room.getAnchorList().add(watchRoomUser);
            roomUser = watchRoomUser;
          }
        }
        if (roomUser != null) {
          if (anchorUpInfo.getToIdx() == user.getIdx() && location != null) {
            BaseSocket.getInstance()
                .setUserPosition(location.getLongitude(), location.getLatitude());
          } else if (anchorUpInfo.getFromIdx() == user.getIdx()
              && anchorUpInfo.getFromIdx() != anchorUpInfo.getToIdx()
              && anchorUpInfo.getRet() > 0 && anchorUpInfo.getnType() != -1) {
            showToastMessage(getString(R.string.hadentety_youaddicon));
          }
          roomUser.setOnline(1);
          roomUser.setLiveFlv(anchorUpInfo.getPlayFlv());
          roomUser.setAudioOn(true);
          // An LED of 0 defaults to 50.
          if (roomUser.getLed() == 0) {
            roomUser.setLed(50);
          }
          if (anchorUpInfo.isPublic()) {
            roomUser.setPublicMic(true);
            room.setPublicAnchor(roomUser);
            if (roomUser.getIdx() != room.getWatchAnchorId() && endFragment == null) {
              if (mainDialogFragment != null) {
                mainDialogFragment.showWatchPreview(roomUser);
              }
            }
          } else {
            roomUser.setPublicMic(false);
          }
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
          // 断线重连后流地址变化时重新切换
          if (anchorUpInfo.getnType() == -1 && !room.isLive()
              && roomUser.getIdx() == room.getWatchAnchorId()
              && roomUser.getLiveFlv().compareTo(room.getAnchor().getFlv()) != 0) {
            switchToUser(roomUser);
          }
        }
        break;
      }
      case 20011:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(9, eventRoomMessage.getMsgContent());
        }
        break;
      case 20012: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        // roomFirstParam arrives as a numeric string. Code 102 reuses one dialog and re-shows it
        // instead of building a second one. Code 129 is forwarded.
        int firstParam = Integer.valueOf((String) params.get("roomFirstParam"));
        if (firstParam == 102) {
          if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
              alertDialog.show();
            }
            return;
          }
          alertDialog =
              new AlertDialog.Builder(this)
                  .setTitle(getString(2131886868))
                  .setNegativeButton(2131886869, null)
                  .setPositiveButton(2131886853, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      Navigator.openPage(RoomActivity.this);
                    }
                  })
                  .create();
          alertDialog.setCanceledOnTouchOutside(false);
          alertDialog.show();
          // The callback dismisses the dialog if it is still showing when dismiss callbacks run.
          addDismissCallback(new DialogDismissCallback() {
            @Override
            public void onDismiss() {
              if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
              }
            }
          });
          return;
        }
        if (firstParam == 129) {
          String secondParam = (String) params.get("roomSecondParam");
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(15, secondParam);
          }
          return;
        }
        // Code 1000 exits, then still falls through to show the second param as a toast.
        if (firstParam == 1000) {
          exitRoom(false, true);
        }
        String secondParam = (String) params.get("roomSecondParam");
        showToastMessage(secondParam);
        if (mainDialogFragment != null && secondParam != null
            && secondParam.contains(getResources().getString(2131886277))) {
          mainDialogFragment.updateRoomUI(23, null);
        }
        break;
      }
      case 20015: {
        LeaveInfo leaveInfo = (LeaveInfo) eventRoomMessage.getMsgContent();
        int archorId = leaveInfo.getArchorId();
        if (archorId == user.getIdx() && archorId != leaveInfo.getFromIdx()) {
          showToastMessage(getString(R.string.hadkicked_upicon));
        }

        for (RoomUser user1 : room.getAnchorList()) {
          if (archorId == user1.getIdx()) {
            user1.setOnline(0);
            user1.setAudioOn(false);
            user1.setHasPassword(false);
            room.sortAnchorList();
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(4, null);
            }
            break;
          }
        }
        RoomUser publicAnchor = room.getPublicAnchor();
        if (publicAnchor != null && publicAnchor.getIdx() == archorId) {
          publicAnchor.setPublicMic(false);
          room.setPublicAnchor(null);
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.setLiveMode(false);
          }
        }
        if (archorId == room.getWatchAnchorId()) {
          if (hasPasswordLock) {
            resetRoomView();
          }
          showEndLive(leaveInfo);
          sendBroadcast(new Intent("exit_room_back_action"));
        }
        break;
      }
      case 20016: {
        if (lockRoomInfo != null && !isBeautyEnabled) {
          if (room.isLive()) {
            // Lock types 0, 4, 5, 8, 9 and 10 send couponGiftId with amount 0. Type 3 uses the
            // auto-lock call, type 11 sends a one-on-one invite to the selected fans, and all
            // other types send giftId and giftAmount.
            if (lockType != 0 && lockType != 4 && lockType != 5 && lockType != 8
                && lockType != 9 && lockType != 10) {
              if (lockType == 3) {
                BaseSocket.getInstance().autoLockRoomPWD(lockPassword, giftId, giftAmount, lockCount);
                AppHolder.getInstance().setAutoLocked(true);
                if (!room.getAnchor().isLiveManager() && room.isLive()) {
                  RoomUser publicAnchor = room.getPublicAnchor();
                  int hasPublicAnchor;
                  if (publicAnchor != null && publicAnchor.getOnline() > 0) {
                    hasPublicAnchor = 1;
                  } else {
                    hasPublicAnchor = 0;
                  }
                  if (hasPublicAnchor != 0) {
                    showToastMessage(getString(2131886877));
                  }
                  int micOn = !isAnchorMuted ? 1 : 0;
                  BaseSocket.getInstance()
                      .inviteUpPhone(user.getIdx(), hasPublicAnchor, micOn,
                          user.getLiveId(), streamUrl.getBytes());
                }
              } else if (lockType == 11) {
                RoomInviteInfo inviteInfo = roomInviteInfo;
                if (inviteInfo != null) {
                  int selectCount = inviteInfo.getSelectCount();
                  // selectCount sizes the array and drives the loop, so getSelectList must hold at
                  // least that many Fans entries; otherwise get(index) throws.
                  Integer[] integers = new Integer[selectCount];
                  for (int index = 0; index < selectCount; index++) {
                    integers[index] = ((Fans) roomInviteInfo.getSelectList().get(index)).getUserIdx();
                  }
                  BaseSocket.getInstance()
                      .send1v1Invite(User.get().getIdx(), 9158, 11, roomInviteInfo.getPrice(),
                          0, 0, selectCount, ByteUtils.toByteArray(integers));
                }
              } else {
                BaseSocket.getInstance().changeRoomPWD(lockPassword, lockType, giftId, giftAmount, 0);
                AppHolder.getInstance().setPasswordChanged(true);
              }
            } else {
              BaseSocket.getInstance().changeRoomPWD(lockPassword, lockType, couponGiftId, 0, 0);
              AppHolder.getInstance().setPasswordChanged(true);
            }
            // These run for every live lock type, including 11 and 3. isRoomLocked follows the
            // type stored on lockRoomInfo, not the lockType field.
            AppHolder.getInstance().setLockType(lockType);
            lockSetCount = 1;
            lockRoomInfo.setCount(1);
            isRoomLocked = lockRoomInfo.getLockType() != 3;
          }
        } else if (!room.getAnchor().isLiveManager() && room.isLive()) {
          RoomUser publicAnchor = room.getPublicAnchor();
          int hasPublicAnchor;
          if (publicAnchor != null && publicAnchor.getOnline() > 0) {
            hasPublicAnchor = 1;
          } else {
            hasPublicAnchor = 0;
          }
          if (hasPublicAnchor != 0) {
            showToastMessage(getString(2131886877));
          }
          int micOn = !isAnchorMuted ? 1 : 0;
          BaseSocket.getInstance()
              .inviteUpPhone(user.getIdx(), hasPublicAnchor, micOn,
                  user.getLiveId(), streamUrl.getBytes());
        }
        List<RoomUser> anchors = (List<RoomUser>) eventRoomMessage.getMsgContent();
        // Filtering works on a copy, so removing from anchors while iterating cannot throw
        // ConcurrentModificationException.
        List<RoomUser> copyList = new ArrayList<>();
        copyList.addAll(anchors);
        if (copyList.size() > 0) {
          for (RoomUser user1 : copyList) {
            if (UserIdSetManager.getInstance().containsId(user1.getIdx())) {
              anchors.remove(user1);
            }
          }
        }
        List<RoomUser> anchorList = room.getAnchorList();
        anchorList.addAll(anchors);
        room.sortAnchorList();
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(4, null);
        }
        // Anchors flagged canNotSee == 1 are dropped, except the current user. This happens after
        // the sort and UI refresh above and before the public and watched anchors are picked.
        Iterator<RoomUser> iterator = anchorList.iterator();
        while (iterator.hasNext()) {
          RoomUser user1 = iterator.next();
          if (user1.getIdx() != user.getIdx() && user1.getCanNotSee() == 1) {
            iterator.remove();
          }
        }
        RoomUser watchUser = null;
        for (RoomUser user2 : anchorList) {
          if (user2.isPublicMic()) {
            room.setPublicAnchor(user2);
          }
          if (user2.getIdx() == room.getWatchAnchorId() && user2.getOnline() != 0) {
            watchUser = user2;
          }
        }
        if (!room.getAnchor().isLiveManager()) {
          if (!room.isLive()) {
            // A viewer whose watched anchor is missing or offline is moved to another online
            // anchor. If none is found, the end page shows. The toast appears only when there was
            // a watched anchor id before (> 0). Either way, the rest of the update is skipped.
            if (watchUser == null) {
              int watchAnchorId = room.getWatchAnchorId();
              if (!switchToOnlineAnchor(room)) {
                showEndLive(null);
              } else if (watchAnchorId > 0) {
                showToastMessage(getResources().getString(2131886197));
              }
              return;
            }
            // Online state 2 pauses the video but still keeps this anchor as the watched one.
            if (watchUser.getOnline() == 2) {
              if (videoFragment != null) {
                videoFragment.pauseVideo();
              }
            }
            if (watchUser.getLiveFlv().compareTo(room.getAnchor().getFlv()) != 0) {
              switchToUser(watchUser);
            }
            room.setWatchAnchorId(watchUser.getIdx());
            if (isAnchorRoom) {
              BaseSocket.getInstance()
                  .showEnterLiveRoom(-1, watchUser.getIdx(), user.getIdx(), 10, 0);
              ViewState.getInstance().setPosition(room.getWatchAnchorId());
            }
            if (mainDialogFragment != null) {
              mainDialogFragment.setWatchAnchorId(watchUser.getIdx());
              RoomUser publicAnchor = room.getPublicAnchor();
              if (publicAnchor != null && watchUser.getIdx() != publicAnchor.getIdx()) {
                mainDialogFragment.showWatchPreview(publicAnchor);
              }
            }
          }
        } else if (!room.isLive()) {
          switchToOnlineAnchor(room);
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(4, null);
        }
        break;
      }
      case 20017: {
        InviteInfo inviteInfo = (InviteInfo) eventRoomMessage.getMsgContent();
        // Only one invite dialog can be open; anchorDialog is cleared in the click listener.
        if (inviteInfo == null || anchorDialog != null) {
          return;
        }
        if (inviteInfo.getToIdx() != user.getIdx()) {
          return;
        }
        updateLiveUrl();

        final int fromIdx = inviteInfo.getFromIdx();
        final int inviteType = inviteInfo.getInviteType();
        final int liveUrlId = user.getLiveId();

        // With the end page shown, the invite is refused at once (result 0) without a dialog.
        if (endFragment != null) {
          BaseSocket.getInstance()
              .replyUpPhone(fromIdx, inviteType, 0, liveUrlId, streamUrl.getBytes());
          return;
        }

        RoomUser currentUser = room.getUserIndexMap().get(fromIdx);
        if (currentUser == null) {
          return;
        }

        String nickName = currentUser.getNickname();
        String inviteMsg = null;
        // Result 2 and result 1 choose the invite text, and LED 100 or 50 changes the result-1
        // text. Any other result shows nothing and sends no reply.
        if (inviteInfo.getResult() == 2) {
          inviteMsg = getString(R.string.invite_general, nickName);
        } else if (inviteInfo.getResult() == 1) {
          inviteMsg = getString(R.string.invite_micro_mode, nickName);

          int micMode = user.getLed();
          if (micMode == 100 || micMode == 50) {
            inviteMsg = getString(R.string.invite_male_only, nickName);
          }
        }
        if (TextUtils.isEmpty(inviteMsg)) {
          return;
        }
        DialogInterface.OnClickListener onClickListener =
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                anchorDialog = null;

                if (mainDialogFragment != null) {
                  mainDialogFragment.updateRoomUI(29, Boolean.FALSE);
                }

                int result;
                // Agreeing starts the live room before sending reply 1.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  startLiveRoom();
                  result = 1;
                } else {
                  result = 0;
                }
                BaseSocket.getInstance()
                    .replyUpPhone(fromIdx, inviteType, result, liveUrlId, streamUrl.getBytes());
              }
            };

        anchorDialog =
            new AlertDialog.Builder(this)
                .setTitle(inviteMsg)
                .setCancelable(false)
                .setNegativeButton(R.string.refuse, onClickListener)
                .setPositiveButton(R.string.agree, onClickListener)
                .create();
        anchorDialog.setCanceledOnTouchOutside(false);
        anchorDialog.show();
        slideLayout.collapse();

        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(29, Boolean.TRUE);
        }
        break;
      }
      case 20020: {
        Like like = (Like) eventRoomMessage.getMsgContent();
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(6, like);
        }
        break;
      }
      case 20029: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        // These map values are Integers, unlike 20012 and 20032, whose values are Strings. The
        // casts must match what the producer put in.
        int anchorIdx = (Integer) params.get("roomSecondParam");
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null) {
          room.getAnchorList().remove(anchorWithId);
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
        }
        break;
      }
      case 20030: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int anchorIdx = (Integer) params.get("roomFirstParam");
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null) {
          anchorWithId.setAudioOn(((Integer) params.get("roomSecondParam")).intValue() == 1);
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
        }
        break;
      }
      case 20031: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int videoState = (Integer) params.get("roomSecondParam");
        if (((Integer) params.get("roomFirstParam")).intValue() == room.getWatchAnchorId()) {
          if (videoFragment != null) {
            if (videoState == 1) {
              videoFragment.pauseVideo();
            } else {
              videoFragment.resumeVideo();
            }
          }
        }
        break;
      }
      case 20032:
      case 20033: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int anchorIdx = Integer.valueOf((String) params.get("roomFirstParam"));
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null) {
          if (eventRoomMessage.getMsgType() == 20032) {
            // "roomThridParam" is the key as spelled by the producer.
            anchorWithId.setCashCount(Long.valueOf((String) params.get("roomSecondParam")));
          } else {
            anchorWithId.setBabyCount(Integer.valueOf((String) params.get("roomSecondParam")));
            anchorWithId.setMkBabyCount(Integer.valueOf((String) params.get("roomThridParam")));
          }
          if (anchorIdx == room.getWatchAnchorId()) {
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(8, anchorWithId);
            }
          }
        }
        break;
      }
      case 20035: {
        FollowUserInfo followUserInfo = (FollowUserInfo) eventRoomMessage.getMsgContent();
        if (followUserInfo == null) {
          return;
        }
        if (followUserInfo.getnRet() == 0) {
          return;
        }
        int toUserIdx = followUserInfo.getnToUserIDx();
        if (toUserIdx == user.getIdx()) {
          int fromUserIdx = followUserInfo.getnFromUserIDx();
          RoomUser fromUser = room.getUserIndexMap().get(fromUserIdx);
          if (fromUser == null) {
            return;
          }
          Chat chat = new Chat(280);
          chat.setFromUserIdx(fromUserIdx);
          chat.setFromUserName(fromUser.getNickname());
          chat.setFromLevel(fromUser.getLevel());
          chat.setFromGrandLevel(fromUser.getGrandLevel());
          chat.setFromBgChat(fromUser.getBgChat());
          chat.setContent(getResources().getString(2131886212));
          chat.setToUserIdx(toUserIdx);
          chat.setFansClubLevel(followUserInfo.getFansClubLevel());
          chat.setFansClubName(followUserInfo.getFansClubName());
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(5, chat);
          }
        }
        break;
      }
      case 20037: {
        String anchorIdx = (String) eventRoomMessage.getMsgContent();
        RoomUser anchorWithId = room.getAnchorWithId(Integer.parseInt(anchorIdx));
        RoomUser publicAnchor = room.getPublicAnchor();
        if (anchorWithId != null && !anchorWithId.equals(publicAnchor)) {
          anchorWithId.setPublicMic(true);
          if (publicAnchor != null) {
            publicAnchor.setPublicMic(false);
          }
          if (mainDialogFragment != null) {
            if (anchorWithId.getIdx() != room.getWatchAnchorId()) {
              mainDialogFragment.showWatchPreview(anchorWithId);
            } else {
              mainDialogFragment.setLiveMode(false);
            }
          }
          room.setPublicAnchor(anchorWithId);
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
        }
        break;
      }
      case 20038: {
        UserEnterInfo userEnterInfo = (UserEnterInfo) eventRoomMessage.getMsgContent();
        RoomUser enterUser = room.getUserIndexMap().get(userEnterInfo.getUserIdx());
        if (enterUser == null) {
          return;
        }
        // extraParams comes from 20049 and is used by the next 20038 only. It is cleared even when
        // the idx does not match, so a mismatched entry is lost.
        if (extraParams != null) {
          if (Integer.valueOf(extraParams.get("roomFirstParam")).intValue() == enterUser.getIdx()) {
            userEnterInfo.setImgUrl(extraParams.get("roomSecondParam"));
            userEnterInfo.setWebpUrl(extraParams.get("roomThridParam"));
          }
          extraParams = null;
        }
        // VIP entrants only go to the VIP queue and get no chat line.
        if (enterUser.getnIsVip() == 1) {
          enterUser.setEnterInfo(userEnterInfo);
          room.addVipUser(enterUser);
          if (mainDialogFragment != null && !isRoomLocked) {
            mainDialogFragment.updateRoomUI(13, null);
          }
          return;
        }
        // A non-VIP entrant gets the entrance effect in any of these cases: they carry a webp or
        // image URL, their level is 30 or more, or their idx is below 10000. Levels 130 and 36
        // never qualify on level or idx alone. Example: level 45 qualifies, level 36 with no URL
        // does not.
        if (userEnterInfo.getWebpUrl() != null && userEnterInfo.getWebpUrl().length() > 0
            || userEnterInfo.getImgUrl() != null && userEnterInfo.getImgUrl().length() > 0
            || enterUser.getLevel() >= 30 && enterUser.getLevel() != 130 && enterUser.getLevel() != 36
            || enterUser.getIdx() < 10000 && enterUser.getLevel() != 130 && enterUser.getLevel() != 36) {
          enterUser.setEnterInfo(userEnterInfo);
          room.addVipUser(enterUser);
          if (mainDialogFragment != null && !isRoomLocked) {
            mainDialogFragment.updateRoomUI(13, null);
          }
        }
        Chat chat = new Chat(275);
        if (userEnterInfo.getNextAnchorId() == user.getIdx()) {
          chat.setToUserIdx(User.get().getIdx());
          chat.setContent(getString(2131886850));
        } else {
          chat.setContent(getResources().getString(2131888404));
        }
        chat.setFromUserIdx(enterUser.getIdx());
        chat.setFromUserName(enterUser.getNickname());
        chat.setFromLevel(enterUser.getLevel());
        chat.setFromGrandLevel(enterUser.getGrandLevel());
        chat.setFromBgChat(enterUser.getBgChat());
        chat.setFansClubLevel(userEnterInfo.getFansClubLevel());
        chat.setFansClubName(userEnterInfo.getFansClubName());
        // The chat line is built first but dropped when this user is the next anchor and nSupport
        // is 0.
        if (userEnterInfo.getNextAnchorId() == user.getIdx() && userEnterInfo.getnSupport() == 0) {
          return;
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(5, chat);
        }
        break;
      }
      case 20039:
      case 90099: {
        Barrage barrage = (Barrage) eventRoomMessage.getMsgContent();
        // Barrage types 1 and 3 are shown only when their sexy flag equals anchorSexyStatus, which
        // 20917 sets. All other types pass regardless.
        if (barrage.getType() != 1 && barrage.getType() != 3
            || barrage.getIsSexy() == anchorSexyStatus) {
          SparseArray<RoomUser> userIndexMap = room.getUserIndexMap();
          RoomUser fromUser = userIndexMap.get(barrage.getFromIdx());
          RoomUser toUser = userIndexMap.get(barrage.getToIdx());
          // A sender missing from the room map is dropped, unless the barrage is full-server or
          // type 11.
          if (fromUser == null && !barrage.isFullServer() && barrage.getType() != 11) {
            return;
          }
          if (fromUser != null) {
            barrage.setFromLevel(fromUser.getLevel());
            barrage.setFromName(fromUser.getNickname());
            barrage.setFromGrandLevel(fromUser.getGrandLevel());
            barrage.setFromHead(fromUser.getPhoto());
            if (toUser != null) {
              barrage.setToName(toUser.getNickname());
            }
          }
          room.addBarrage(barrage);
          int barrageType = barrage.getType();
          // Types 5 to 9 are only queued as barrages and never echoed to chat. A local barrage
          // always gets a chat line. A full-server one gets a chat line only for types 1, 3 and
          // 12, and only when the sender is known.
          if (barrageType != 5 && barrageType != 6 && barrageType != 7 && barrageType != 8
              && barrageType != 9) {
            if (!barrage.isFullServer()) {
              Chat chat = new Chat();
              chat.setContent(barrage.getContent());
              chat.setFromUserIdx(barrage.getFromIdx());
              chat.setFromGrandLevel(barrage.getFromGrandLevel());
              if (fromUser != null) {
                chat.setFromUserName(fromUser.getNickname());
                chat.setFromLevel(fromUser.getLevel());
                chat.setFromGrandLevel(fromUser.getGrandLevel());
                chat.setFromBgChat(fromUser.getBgChat());
                chat.setFansClubLevel(barrage.getFansClubLevel());
                chat.setFansClubName(barrage.getFansClubName());
              }
              if (toUser != null) {
                chat.setToUserIdx(toUser.getIdx());
              }
              if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(5, chat);
              }
              return;
            }
            if (barrageType != 1 && barrageType != 3 && barrageType != 12) {
              return;
            }
            Chat chat = new Chat();
            chat.setContent(barrage.getContent());
            chat.setFromUserIdx(barrage.getFromIdx());
            chat.setFromGrandLevel(barrage.getFromGrandLevel());
            if (toUser != null) {
              chat.setToUserIdx(toUser.getIdx());
            } else if (room.isLive()) {
              chat.setToUserIdx(User.get().getIdx());
            }
            if (fromUser != null) {
              chat.setFromUserName(fromUser.getNickname());
              chat.setFromLevel(fromUser.getLevel());
              chat.setFromGrandLevel(fromUser.getGrandLevel());
              chat.setFromBgChat(fromUser.getBgChat());
              chat.setFansClubLevel(barrage.getFansClubLevel());
              chat.setFansClubName(barrage.getFansClubName());
              if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(5, chat);
              }
            }
          }
        }
        break;
      }
      case 20040:
        // While a red rain is running, new red packets of either kind are ignored. Type 2 always
        // carries gift 41.
        if (!hasRedRain) {
          EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
          eventRedPacket.setRedPacketType(1);
          room.addRedPacket(eventRedPacket);
          startRedRain();
        }
        break;
      case 20043: {
        String bigGiftIdx = PrefsUtils.getString("big_gift_open", "");
        boolean isAudio = false;
        if (!TextUtils.isEmpty(bigGiftIdx)) {
          List<Integer> userIdx = JsonUtils.fromJsonList(bigGiftIdx, Integer[].class);
          if (!MediaUtil.isEmpty(userIdx)) {
            for (Integer integer : userIdx) {
              if (integer.intValue() == user.getIdx()) {
                isAudio = true;
                break;
              }
            }
          }
        }
        Gift giftAck = (Gift) eventRoomMessage.getMsgContent();
        // Same "big_gift_open" gating as 20009. Here the PK filter applies only on the cartoon
        // path, and a gift missing from the catalog shows nothing on that path.
        if (isAudio && !isRoomLocked) {
          if (AppHolder.getInstance().isPkMode() && !isGiftRelatedToPk(giftAck)) {
            return;
          }
          Gift gift = GiftManager.getInstance(this).getGiftById(giftAck.getGiftId());
          if (gift != null) {
            giftAck.setName(gift.getName());
          }
          if (gift != null && MediaUtil.isNotEmpty(gift.getGiftCartoon())) {
            giftAck.setGiftCartoon(gift.getGiftCartoon());
            room.addBigGift(giftAck);
          }
          return;
        }
        postChatMessage(new Chat(giftAck));
        break;
      }
      case 20044:
        break;
      case 20045: {
        int anchorIdx = Integer.valueOf((String) eventRoomMessage.getMsgContent());
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null && anchorWithId.getOnline() != 0) {
          if (mainDialogFragment != null) {
            mainDialogFragment.showAnchorCard(anchorWithId);
          }
        }
        break;
      }
      case 20047: {
        ExperienceInfo experienceInfo = (ExperienceInfo) eventRoomMessage.getMsgContent();
        RoomUser roomUser = room.getUserIndexMap().get(experienceInfo.getUserIdx());
        if (roomUser != null) {
          roomUser.setGrandLevel(experienceInfo.getGradeLevel());
          if (user.getIdx() == roomUser.getIdx()) {
            User.get().setGradeLevel(roomUser.getGrandLevel());
            User.get().setCurExp(experienceInfo.getCurExp());
            User.get().setNextExp(experienceInfo.getNextExp());
          }
        }
        break;
      }
      case 20048:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(14, eventRoomMessage.getMsgContent());
        }
        break;
      case 20049:
        extraParams = (Map<String, String>) eventRoomMessage.getMsgContent();
        break;
      case 20052: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int firstParam = (Integer) params.get("roomFirstParam");
        int secondParam = (Integer) params.get("roomSecondParam");
        if (firstParam == User.get().getIdx()) {
          RoomUser toUser = room.getUserIndexMap().get(firstParam);
          RoomUser fromUser = room.getUserIndexMap().get(secondParam);
          if (toUser != null && fromUser != null) {
            Chat chat = new Chat();
            chat.setFromUserIdx(secondParam);
            chat.setFromUserName(fromUser.getNickname());
            chat.setFromLevel(fromUser.getLevel());
            chat.setFromGrandLevel(fromUser.getGrandLevel());
            chat.setFromBgChat(fromUser.getBgChat());
            chat.setToUserIdx(firstParam);
            chat.setContent("@" + toUser.getNickname() + getString(2131886882));
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(5, chat);
            }
          }
        }
        break;
      }
      case 20062: {
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(9999, null);
        }
        // A count above 0 means the room is now locked. Otherwise a live non-manager anchor
        // reports mic state. Either way, the gift-lock flag (types 4, 5, 9, 10) is passed on.
        if (((ChangePwd) eventRoomMessage.getMsgContent()).getCount() > 0) {
          onRoomLocked();
        } else if (!room.getAnchor().isLiveManager() && room.isLive()) {
          RoomUser publicAnchor = room.getPublicAnchor();
          int hasPublicAnchor;
          if (publicAnchor != null && publicAnchor.getOnline() > 0) {
            hasPublicAnchor = 1;
          } else {
            hasPublicAnchor = 0;
          }
          if (hasPublicAnchor != 0) {
            showToastMessage(getString(2131886877));
          }
          int micOn = !isAnchorMuted ? 1 : 0;
          BaseSocket.getInstance()
              .inviteUpPhone(user.getIdx(), hasPublicAnchor, micOn,
                  user.getLiveId(), streamUrl.getBytes());
        }
        if (mainDialogFragment != null) {
          int currentType = lockType;
          mainDialogFragment.updateRoomUI(50000,
              currentType == 4 || currentType == 5 || currentType == 9 || currentType == 10);
        }
        break;
      }
      case 20063:
        break;
      case 20064:
        if (!hasRedRain) {
          EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
          eventRedPacket.setRedPacketType(2);
          eventRedPacket.setGiftID(41);
          room.addRedPacket(eventRedPacket);
          startRedRain();
        }
        break;
      case 20070: {
        MemberKickOut memberKickOut = (MemberKickOut) eventRoomMessage.getMsgContent();
        c_2.c().m(memberKickOut);
        exitRoom(false, true);
        break;
      }
      case 20079:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(24, eventRoomMessage.getMsgContent());
        }
        break;
      case 20096: {
        if (ChannelUtils.isChannel("GooglePlay")
            && ConfigManager.getInstance().getConfig().getRoomGame() == 1) {
          return;
        }
        RoomGame roomGame = (RoomGame) eventRoomMessage.getMsgContent();
        mainDialogFragment.updateRoomUI(20096, roomGame);
        isGameMode = true;
        break;
      }
      case 20098:
      case 20706:
        break;
      case 20102: {
        Gift giftAck = (Gift) eventRoomMessage.getMsgContent();
        // Re-dispatched as a 20009 first, so the usual gift filters and display apply. The
        // hot-icon update 48 below runs even when that pass returns early.
        onEvent(new EventRoomMessage(20009, giftAck));
        Gift gift = GiftManager.getInstance(this).getGiftById(giftAck.getGiftId());
        if (gift == null) {
          return;
        }
        giftAck.setHotIcon(gift.getHotIcon());
        updateMainDialogUI(48, giftAck);
        break;
      }
      case 20412: {
        if (room.isLive() || user.getLoginType() != 2) {
          return;
        }
        WatchVJTask watchVJTask = (WatchVJTask) eventRoomMessage.getMsgContent();
        // Only viewers with login type 2 count watch time. A zero time is ignored. The old
        // countdown is cancelled first, so only one runs.
        if (watchVJTask.getWatchTime() == 0) {
          return;
        }
        TaskManager.getInstance().updateTask(TaskManager.getInstance().getTaskById(watchVJTask.getTaskId()));
        CountdownTimer.getInstance().cancel();
        CountdownTimer.getInstance().start(watchVJTask.getTaskId(), watchVJTask.getWatchTime(), this);
        break;
      }
      case 20513: {
        if (endFragment != null && endFragment.isAdded()) {
          return;
        }
        List<PMFromSystem> systemMessages = (List<PMFromSystem>) eventRoomMessage.getMsgContent();
        // System messages are re-posted as 20007 chats from idx 0, so they take the system-sender
        // path. The last entry's id is stored as localMaxMsgId, so the list must end with the
        // newest.
        if (systemMessages != null && systemMessages.size() > 0) {
          for (PMFromSystem system : systemMessages) {
            ChatPacket packet = new ChatPacket();
            packet.fromIdx = 0;
            packet.toIdx = User.get().getIdx();
            packet.type = 1;
            packet.content = system.getContent().getBytes();
            Chat chat = new Chat(packet);
            EventRoomMessage msg = new EventRoomMessage(20007, chat);
            c_2.c().m(msg);
          }
          PrefsUtils.putInt("localMaxMsgId",
              systemMessages.get(systemMessages.size() - 1).getMsgId());
        }
        break;
      }
      case 20515: {
        LockRoomInfo lockInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
        if (lockInfo == null) {
          return;
        }
        RoomUser anchorById = room.getAnchorById(lockInfo.getStarIdx());
        if (anchorById == null) {
          return;
        }
        int indexOf = room.getAnchorList().indexOf(anchorById);
        room.getAnchorList().get(indexOf).setHasPassword(true);
        // An empty password is remembered as 0. Non-numeric text makes parseInt throw.
        room.getAnchorList().get(indexOf)
            .setRememberedPassword(TextUtils.isEmpty(lockInfo.getPassWord()) ? 0
                : Integer.parseInt(lockInfo.getPassWord()));
        room.getAnchorList().get(indexOf).setLockType(lockInfo.getLockType());
        mainDialogFragment.updateRoomUI(4, null);
        break;
      }
      case 20517:
        if (liveFragment != null) {
          liveFragment.restartStream(liveUrl, streamUrl,
              stickerInfo != null ? stickerInfo.getFileUrl() : "");
        }
        // The preview refreshes 1500 ms after the stream restart.
        handler.postDelayed(() -> refreshPreview(), 1500L);
        break;
      case 20518:
      case 20527: {
        isRoomLocked = true;
        hasLockInfo = true;
        if (isAnchorRoom) {
          mainDialogFragment.updateRoomUI(39, null);
          return;
        }
        if (ViewState.getInstance().getPosition() != room.getWatchAnchorId()) {
          return;
        }
        int lockMsgType = eventRoomMessage.getMsgType();
        LockRoomInfo lockInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
        int roomLockType = lockInfo.getLockType();
        // 礼物锁房类型
        boolean isGiftLock = roomLockType == 4 || roomLockType == 5 || roomLockType == 9
            || roomLockType == 10;
        currentLockType = roomLockType;
        // For lock type 11, the lock info and password dialog are held back until this user has a
        // one-on-one status, which 20914 sets.
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          mainDialogFragment.getTopFragment().setRoomLockInfo(lockInfo);
        }
        if (roomLockType != 0 && !isGiftLock) {
          giftId = lockInfo.getCouponOrGiftId();
          giftAmount = lockInfo.getZeroOrGiftAmount();
        } else {
          couponGiftId = lockInfo.getCouponOrGiftId();
        }
        ViewState.getInstance().setLockState(lockInfo.getStatus() != 1);
        // Status 1 unlocks, but only when a password or private lock is active; otherwise it is
        // ignored. Statuses 2 to 5 re-show the password dialog with a toast and return. Only
        // status 0 falls through to the lock code below, and any other value returns.
        switch (lockInfo.getStatus()) {
          case 0:
            break;
          case 1: {
            if (!hasPasswordLock && !hasPrivateLock) {
              return;
            }
            hasPasswordLock = false;
            hasPrivateLock = false;
            isUnlocked = true;
            mainDialogFragment.updateRoomUI(38, null);
            mainDialogFragment.updateRoomUI(36, null);
            updateLockView(roomLockType, false);
            setLockMask(false, roomLockType);
            if (videoFragment == null) {
              Anchor anchor = room.getAnchor();
              addVideoFragment(anchor, room.getAnchorWithId(room.getWatchAnchorId()));
            }
            mainDialogFragment.updateRoomUI(39, null);
            ViewState.getInstance().setLockState(false);
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(50000, isGiftLock);
            }
            return;
          }
          case 2:
            showPasswordDialogFragment();
            ToastUtil.show(getString(2131887237));
            return;
          case 3:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? 2131888165 : 2131886468));
            return;
          case 4:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? 2131888168 : 2131886469));
            return;
          case 5:
            showPasswordDialogFragment();
            ToastUtil.show(getString(2131888370));
            return;
          default:
            return;
        }
        // Only status 0 reaches here, because status 1 returned above. A 20527 that arrives after
        // this viewer unlocked keeps the room open instead of locking it again.
        if (lockMsgType == 20527 && isUnlocked) {
          hasPasswordLock = false;
          hasPrivateLock = false;
          isUnlocked = true;
          mainDialogFragment.updateRoomUI(38, null);
          mainDialogFragment.updateRoomUI(36, null);
          updateLockView(roomLockType, false);
          setLockMask(false, roomLockType);
          if (videoFragment == null) {
            Anchor anchor = room.getAnchor();
            addVideoFragment(anchor, room.getAnchorWithId(room.getWatchAnchorId()));
          }
          mainDialogFragment.updateRoomUI(39, null);
          ViewState.getInstance().setLockState(false);
          return;
        }
        if (lockMsgType == 20527 && !isUnlocked) {
          ToastUtil.showRes(2131886223);
        }
        hasPasswordLock = true;
        isUnlocked = false;
        showLockView(roomLockType);
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          showPasswordDialogFragment();
        }
        // 每分钟最多展示一次锁房预览
        long lastPreviewTime = PrefsUtils.getLong(
            "lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
            System.currentTimeMillis() - 60000L);
        isPreviewShown = System.currentTimeMillis() - lastPreviewTime < 60000L;
        if (!isPreviewShown) {
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(35, room.getAnchor());
            isPreviewShown = true;
            PrefsUtils.putLong("lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
                System.currentTimeMillis());
          }
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(50000, isGiftLock);
          if (!isGiftLock) {
            return;
          }
          mainDialogFragment.updateRoomUI(500001, lockInfo.getCouponOrGiftId());
        }
        break;
      }
      case 20519: {
        VideoConfig config = AppConfigManager.getInstance().getVideoConfig();
        if (config != null && config.getSysAdmob().equals("1")) {
          User currentUser = User.get();
          if (currentUser == null) {
            return;
          }
          if (((PushGoogleAd) eventRoomMessage.getMsgContent()).getUserIdx() == currentUser.getIdx()
              && !room.isLive()) {
            Navigator.showGoogleAd(this, false, 0, 0);
          }
        }
        break;
      }
      case 20520: {
        EndLiveTimeInfo endLiveTimeInfo = (EndLiveTimeInfo) eventRoomMessage.getMsgContent();
        if (endLiveTimeInfo != null) {
          int anchorIdx = endLiveTimeInfo.getAnchorIdx();
          if (anchorIdx != room.getWatchAnchorId() && anchorIdx != User.get().getIdx()) {
            return;
          }
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(20520, endLiveTimeInfo);
          }
        }
        break;
      }
      case 20521: {
        PaidInfo paidInfo = (PaidInfo) eventRoomMessage.getMsgContent();
        if (paidInfo != null) {
          mainDialogFragment.updateRoomUI(20521, paidInfo);
        }
        break;
      }
      case 20522:
        AppHolder.getInstance().setAutoLocked(true);
        break;
      case 20523: {
        AutoLockGiftInfo autoLockGiftInfo = (AutoLockGiftInfo) eventRoomMessage.getMsgContent();
        // Only the own room locks itself, and only once the received count reaches the total.
        if (autoLockGiftInfo != null && autoLockGiftInfo.getnAnchorIdx() == User.get().getIdx()
            && autoLockGiftInfo.getnRecvCount() >= autoLockGiftInfo.getnTotalCount()) {
          isRoomLocked = true;
          hasPasswordLock = true;
        }
        mainDialogFragment.updateRoomUI(20523, autoLockGiftInfo);
        break;
      }
      case 20524: {
        Barrage barrageAck = (Barrage) eventRoomMessage.getMsgContent();
        RoomUser currentUser = room.getUserIndexMap().get(barrageAck.getFromIdx());
        if (currentUser != null) {
          barrageAck.setFromLevel(currentUser.getLevel());
          barrageAck.setFromName(currentUser.getNickname());
          barrageAck.setFromGrandLevel(currentUser.getGrandLevel());
          barrageAck.setFromHead(currentUser.getPhoto());
          if (mainDialogFragment != null) {
            Chat chat = new Chat();
            chat.setFromUserIdx(currentUser.getIdx());
            chat.setContent(barrageAck.getContent());

            chat.setFromUserName(currentUser.getNickname());
            chat.setFromLevel(currentUser.getLevel());
            chat.setFromGrandLevel(currentUser.getGrandLevel());
            chat.setnIsVip(currentUser.getnIsVip());
            chat.setFromBgChat(currentUser.getBgChat());
            chat.setFansClubLevel(barrageAck.getFansClubLevel());
            chat.setFansClubName(barrageAck.getFansClubName());
            if (room.isLive()) {
              chat.setToUserIdx(User.get().getIdx());
            }
            chat.setType(272);
            mainDialogFragment.updateRoomUI(5, chat);
          }
        }
        // Mentions of the current user are rewritten after the chat line is posted, so only the
        // barrage shows the replaced name.
        if (barrageAck.getToIdx() == user.getIdx()) {
          barrageAck.setContent(
              barrageAck
                  .getContent()
                  .replace(
                      "@" + user.getNickname(),
                      "@" + getString(R.string.miao_xiong)));
        }
        room.addCelBarrage(barrageAck);
        break;
      }
      case 20525:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(46, eventRoomMessage.getMsgContent());
        }
        break;
      case 20529: {
        if (liveFragment == null) {
          return;
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(203, null);
        }
        User currentUser = User.get();
        List<RtmpInfo> rtmpList = RtmpInfoManager.getInstance().getRtmpList();
        // The second RTMP entry is used only when more than one exists; otherwise the current line
        // is kept.
        if (currentUser != null && rtmpList != null && rtmpList.size() > 1) {
          currentUser.setLiveId(rtmpList.get(1).getRtmpId());
          currentUser.setLiveUrl(rtmpList.get(1).getRtmpUrl());
        }
        updateLiveUrl();
        if (!TextUtils.isEmpty(liveUrl) && !TextUtils.isEmpty(streamUrl)) {
          if (liveFragment != null) {
            liveFragment.setSwitchingLine(true);
            liveFragment.stopPush();
            liveFragment.setGameRoomInfo(new AnchorGameRoomInfo(true, 0));
          }
          // Pushing stops now. After 1000 ms the live fragment is removed and recreated, and only
          // then is the new line id reported to the server.
          RTMPDeliver.rtmpUrl = liveUrl;
          // 切换推流线路
          delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              getSupportFragmentManager().beginTransaction()
                  .remove(liveFragment).commitNowAllowingStateLoss();
              liveFragment = null;
              restartLiveFragment(eventRoomMessage.getMsgContent());
              BaseSocket.getInstance()
                  .changeLiveLine(User.get().getLiveId(), streamUrl.getBytes());
            }
          }, 1000L);
        }
        break;
      }
      case 20530:
      case 20546: {
        if (!room.isLive()) {
          return;
        }
        String simpleName = PkInviteDialogFragment.class.getSimpleName();
        // Only one PK invite dialog at a time, found by its class-name tag.
        if (getSupportFragmentManager().findFragmentByTag(simpleName) != null) {
          return;
        }
        pkInvite = (PkInvite) eventRoomMessage.getMsgContent();
        PkInviteDialogFragment.newInstance((PkInvite) eventRoomMessage.getMsgContent())
            .show(getSupportFragmentManager());
        break;
      }
      case 20531: {
        pkInvite = (PkInvite) eventRoomMessage.getMsgContent();
        pkOrderId = pkInvite.getOrderId();
        updateMainDialogUI(eventRoomMessage.getMsgType(), eventRoomMessage.getMsgContent());
        // resetPk 0 also triggers the 20624 update.
        if (pkInvite.getResetPk() == 0) {
          updateMainDialogUI(20624, null);
        }
        if (videoFragment != null && videoFragment.isVisible()) {
          videoFragment.setGameRoomInfo(new GameRoomInfo(true, 0));
        }
        break;
      }
      case 20538: {
        PkTimeOut pkTimeOut = (PkTimeOut) eventRoomMessage.getMsgContent();
        if (pkTimeOut.getResetPk() == 1) {
          updateMainDialogUI(20538, eventRoomMessage.getMsgContent());
        }
        // The initiator gets a toast. A random PK also clears its flag and posts RandomPkJoin.
        if (pkTimeOut.getnMajorUserIdx() == User.get().getIdx()) {
          ToastUtil.showRes(2131887308);
          if (AppHolder.getInstance().isRandomPk()) {
            AppHolder.getInstance().setRandomPk(false);
            c_2.c().m(new RandomPkJoin());
          }
          return;
        }
        if (pkTimeOut.getnMinorUserIdx() == User.get().getIdx()) {
          String simpleName = PkInviteDialogFragment.class.getSimpleName();
          PkInviteDialogFragment fragment =
              (PkInviteDialogFragment) getSupportFragmentManager().findFragmentByTag(simpleName);
          if (fragment != null && fragment.isAdded() && fragment.isShowing()) {
            fragment.dismissAllowingStateLoss();
          }
        }
        break;
      }
      case 20543: {
        handlePkEnd(eventRoomMessage.getMsgType(), (EndPk) eventRoomMessage.getMsgContent());
        // After a PK ends, a game in progress is restored on the video. Otherwise the video is
        // told there is no game.
        if (isGameMode) {
          if (mainDialogFragment != null) {
            int roomGameId = mainDialogFragment.getRoomGameId();
            if (roomGameId != 0) {
              if (videoFragment != null && videoFragment.isVisible()) {
                videoFragment.setGameRoomInfo(new GameRoomInfo(!isGameMode, roomGameId));
              }
            }
          }
          return;
        }
        if (mainDialogFragment != null) {
          TopBaseFragment topFragment = mainDialogFragment.getTopFragment();
          if (topFragment != null) {
            if (topFragment.isGameOpen()) {
              int roomGameId = mainDialogFragment.getRoomGameId();
              if (roomGameId != 0) {
                if (videoFragment != null && videoFragment.isVisible()) {
                  videoFragment.setGameRoomInfo(new GameRoomInfo(false, roomGameId));
                }
              }
              return;
            }
            videoFragment.setGameRoomInfo(new GameRoomInfo(true, 0));
          }
        }
        break;
      }
      case 20549: {
        LockRoomUser lockRoomUser = (LockRoomUser) eventRoomMessage.getMsgContent();
        if (lockRoomUser == null) {
          return;
        }
        List<LockRoomUser> lockRoomUserList = lockRoomUser.getLockRoomUserList();

        if (lockRoomUserList != null && lockRoomUserList.size() > 0) {
          for (LockRoomUser lockUser : lockRoomUserList) {
            int anchorIdx = lockUser.getnAnchorIdx();
            // Lock counters update only while locked, and only for the watched anchor or the
            // user's own room.
            if ((AppHolder.getInstance().getWatchAnchorIdx() == anchorIdx
                || User.get().getIdx() == anchorIdx) && isRoomLocked) {
              if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(10, "" + lockUser.getnNum());
              }
            }
          }
        }
        break;
      }
      case 20560: {
        AnchorNameBgInfo anchorNameBgInfo = (AnchorNameBgInfo) eventRoomMessage.getMsgContent();
        if (anchorNameBgInfo == null) {
          return;
        }
        if (room != null) {
          RoomUser anchorWithId = room.getAnchorWithId(anchorNameBgInfo.getnUserIdx());
          if (anchorWithId != null) {
            anchorWithId.setAnchorViewBg(anchorNameBgInfo.getBgName());
          }
        }
        break;
      }
      case 20571: {
        // 座驾
        if (endFragment != null) {
          return;
        }
        // Mount animations play only when the current user is in the "vehicle_open" JSON list, no
        // end page exists and the room is not locked.
        String vehicles = PrefsUtils.getString("vehicle_open", "");
        boolean isVehicles = false;
        if (!TextUtils.isEmpty(vehicles)) {
          List<Integer> userIdx = JsonUtils.fromJsonList(vehicles, Integer[].class);
          if (!MediaUtil.isEmpty(userIdx)) {
            for (Integer integer : userIdx) {
              if (integer.intValue() == user.getIdx()) {
                isVehicles = true;
                break;
              }
            }
          }
        }
        if (!isVehicles || isRoomLocked) {
          return;
        }

        RoomSkinMountInfo roomSkinMountInfo =
            (RoomSkinMountInfo) eventRoomMessage.getMsgContent();
        if (roomSkinMountInfo == null) {
          return;
        }
        // 主播房忽略自己
        if (room.isLive() && roomSkinMountInfo.getnUserIdx() == room.getWatchAnchorId()) {
          return;
        }
        RoomUser roomUserInfo = room.getUserIndexMap().get(roomSkinMountInfo.getnUserIdx());
        if (roomUserInfo != null) {
          roomSkinMountInfo.setUserHead(roomUserInfo.getPhoto());
          roomSkinMountInfo.setUserName(roomUserInfo.getNickname());
        }
        addSvgaMp4AnimFragment(roomSkinMountInfo);
        break;
      }
      case 20702:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(31, eventRoomMessage.getMsgContent());
        }
        break;
      case 20703: {
        SpecialGift specialGift = (SpecialGift) eventRoomMessage.getMsgContent();
        room.addSpecialGift(specialGift);
        break;
      }
      case 20704:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(32, eventRoomMessage.getMsgContent());
        }
        break;
      case 20707:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(33, eventRoomMessage.getMsgContent());
        }
        break;
      case 20711: {
        isRoomLocked = true;
        hasLockInfo = true;
        if (isAnchorRoom) {
          mainDialogFragment.updateRoomUI(39, null);
          return;
        }
        int position = ViewState.getInstance().getPosition();
        LogUtil.log("RoomActivity", "getID:" + position + "  watchId:" + room.getWatchAnchorId());
        if (position != room.getWatchAnchorId()) {
          return;
        }
        LockRoomInfo lockInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
        int roomLockType = lockInfo.getLockType();
        // 礼物锁房类型
        boolean isGiftLock = roomLockType == 4 || roomLockType == 5 || roomLockType == 9
            || roomLockType == 10;
        currentLockType = roomLockType;
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          mainDialogFragment.getTopFragment().setRoomLockInfo(lockInfo);
        }
        // Unlike the 20518 path, lock type 8 is also routed to couponGiftId here.
        if (roomLockType != 0 && !isGiftLock && roomLockType != 8) {
          giftId = lockInfo.getCouponOrGiftId();
          giftAmount = lockInfo.getZeroOrGiftAmount();
        } else {
          couponGiftId = lockInfo.getCouponOrGiftId();
        }
        ViewState.getInstance().setLockState(lockInfo.getStatus() != 1);
        // Same status handling as the 20518 path. Only status 0 falls through to apply the lock,
        // and there is no 20527 re-unlock branch here.
        switch (lockInfo.getStatus()) {
          case 0:
            break;
          case 1: {
            if (!hasPasswordLock && !hasPrivateLock) {
              return;
            }
            hasPasswordLock = false;
            hasPrivateLock = false;
            isUnlocked = true;
            mainDialogFragment.updateRoomUI(38, null);
            mainDialogFragment.updateRoomUI(36, null);
            updateLockView(roomLockType, false);
            setLockMask(false, roomLockType);
            if (videoFragment == null) {
              Anchor anchor = room.getAnchor();
              addVideoFragment(anchor, room.getAnchorWithId(room.getWatchAnchorId()));
            }
            mainDialogFragment.updateRoomUI(39, null);
            ViewState.getInstance().setLockState(false);
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(50000, isGiftLock);
            }
            return;
          }
          case 2:
            showPasswordDialogFragment();
            ToastUtil.show(getString(2131887237));
            return;
          case 3:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? 2131888165 : 2131886468));
            return;
          case 4:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? 2131888168 : 2131886469));
            return;
          case 5:
            showPasswordDialogFragment();
            ToastUtil.show(getString(2131888370));
            return;
          default:
            return;
        }
        hasPasswordLock = true;
        isUnlocked = false;
        showLockView(roomLockType);
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          showPasswordDialogFragment();
        }
        // 每分钟最多展示一次锁房预览
        long lastPreviewTime = PrefsUtils.getLong(
            "lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
            System.currentTimeMillis() - 60000L);
        isPreviewShown = System.currentTimeMillis() - lastPreviewTime < 60000L;
        if (!isPreviewShown) {
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(35, room.getAnchor());
            isPreviewShown = true;
            PrefsUtils.putLong("lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
                System.currentTimeMillis());
          }
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(50000, isGiftLock);
          if (!isGiftLock) {
            return;
          }
          mainDialogFragment.updateRoomUI(500001, lockInfo.getCouponOrGiftId());
        }
        break;
      }
      case 20906:
        exitRoom(false, true);
        break;
      case 20914: {
        RoomInviteUserInfo inviteUserInfo = (RoomInviteUserInfo) eventRoomMessage.getMsgContent();
        Log.e("fdfasdf", "ROOM_IS_1V1_INVITE_USER\u7ed3\u679c:" + inviteUserInfo.toString());
        if (inviteUserInfo.getnUserId() == User.get().getIdx()) {
          // Only this user's status is kept; it gates the type 11 lock UI.
          oneOnOneStatus = inviteUserInfo.getnStat();
        }
        break;
      }
      case 20917:
        anchorSexyStatus = ((RoomAnchorSexyInfo) eventRoomMessage.getMsgContent()).getnIsSexy();
        break;
      case 30000:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(12, null);
        }
        break;
      case 30001:
        showPacketResult((RedPacketRanks) eventRoomMessage.getMsgContent());
        break;
      case 40000:
        // Updates 40000 to 40002 are ignored once isClosed is set.
        if (mainDialogFragment != null && !isClosed) {
          mainDialogFragment.updateRoomUI(17, eventRoomMessage.getMsgContent());
        }
        break;
      case 40001:
        if (mainDialogFragment != null && !isClosed) {
          mainDialogFragment.updateRoomUI(18, eventRoomMessage.getMsgContent());
        }
        break;
      case 40002:
        if (mainDialogFragment != null && !isClosed) {
          mainDialogFragment.updateRoomUI(19, eventRoomMessage.getMsgContent());
        }
        break;
      case 40010:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(25, eventRoomMessage.getMsgContent());
        }
        break;
      case 40011:
        if (mainDialogFragment != null && room != null) {
          mainDialogFragment.showWeekStarIcon(room.getWatchAnchorId());
        }
        break;
      case 40013:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(28, eventRoomMessage.getMsgContent());
        }
        break;
      case 40015:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(30, eventRoomMessage.getMsgContent());
        }
        break;
      default:
        // Unhandled types go straight to the main dialog with their raw type and content.
        updateMainDialogUI(eventRoomMessage.getMsgType(), eventRoomMessage.getMsgContent());
        break;
    }
  }

}
