/*
 * Abstract room-overlay fragment layer that turns taps on users, gifts and popups into UI changes
 * and socket commands. Action codes from user popups arrive through clickItem and onClick, and
 * activity results arrive through onActivityResult. Gift-panel callbacks arrive through sendGift,
 * onFollowGiftListener and onInterceptGiftListener. Each is routed to a helper that dismisses
 * popups, opens dialogs or calls BaseSocket. The inherited fields room, currentUser, selectedUser,
 * giftPanel, inputView and quickSendGift are shared state; currentUser is the gift target and
 * falls back to the watched anchor when null. Follow and PK-entry state is fetched with encrypted
 * POSTs whose callbacks later update anchorView and imageRed.
 */
package com.zalveren.miaolive.ui.fragment;

import app.storage.LocalStore;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.voice.bean.RoomTypeInfo;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.List;

import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.TextFormatter;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

public abstract class TopLayerFragmentImpl extends TopPopupFragment implements QuickSendGift.QuickSendListener {

    /**
     * Looks the target up again in room.getUserIndexMap by idx, so a user no longer in the map
     * gets the room_expired toast instead of a dialog. Users with a special title get a
     * single-choice list whose index is mapped through setKickDuration; others only see a message.
     * The positive button sends kickOutUser with kickDuration as it stands when pressed.
     */
    public void showKickUserDialog(final RoomUser user)
	{
		RoomUser roomUser = room.getUserIndexMap().get(user.getIdx());
		if(roomUser == null)
		{
			ToastUtil.showText(getResources().getString(R.string.room_expired));
			return;
		}
		User myUser = User.get();
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert);
		if (UserBadgeRes.hasSpecialTitle(myUser)) {
			// Resets kickDuration to the index-0 value (30) so it matches the list's preselected
			// first item, even if an earlier dialog left another choice behind.
			setKickDuration(0);
			mBuilder.setSingleChoiceItems(getResources().getStringArray(R.array.kickOffArray), 0,
					(dialog1, which) -> {
						setKickDuration(which);
					});
		}
		else
		{
			mBuilder.setMessage(getString(R.string.only_privileged_users_can_kick));
		}

		mBuilder.setNegativeButton(R.string.cancel, (dialog1, which) -> {
		}).setPositiveButton(R.string.sure, (dialog1, which) -> {
			BaseSocket.getInstance().kickOutUser(user.getIdx(),kickDuration);

		});

		mBuilder.show();
	}

	/**
	 * Passed as the UserContributionFragment listener in onPkStart; the int it receives is
	 * forwarded as a user idx to showUserInfoPopupByIdx.
	 */
	private void showGiftTab(int index) {
		showUserInfoPopupByIdx(index);
	}

	private void openFamilyInfo(RoomUser user, UserInfo info) {
		// Opens WebActivity only when the info carries family data with a non-zero room id;
		// otherwise the tap does nothing.
		if (info.getFamilyInfo() != null && info.getFamilyInfo().getRoomId() != 0) {
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("useridx", info.getFamilyInfo().getUserIdx());
			intent.putExtra("roomid", info.getFamilyInfo().getRoomId());
			intent.putExtra("web_type", "family_info");
			startActivity(intent);
		}
	}

	/**
	 * Closes the more-info popup first, then hands the user to RoomActivity.inviteUpPhone; on any
	 * other host activity only the dismissal happens.
	 */
	private void closeOverlaysAndShowUser(RoomUser user) {
		dismissMoreInfoPopup();
		FragmentActivity act = getActivity();
		if (act instanceof RoomActivity) {
			((RoomActivity) act).inviteUpPhone(user);
		}
	}

	/**
	 * Passes the user's FLV url and idx as dialog arguments. commitAllowingStateLoss avoids the
	 * IllegalStateException a plain commit throws once the fragment state has been saved.
	 */
	private void showSuperTubeKit(RoomUser user) {
		SuperTubeKitDialogFragment dialog = new SuperTubeKitDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("liveFlv", user.getLiveFlv());
		bundle.putInt("dialog_idx", user.getIdx());
		dialog.setArguments(bundle);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.add(dialog, "superTubeKitFragment");
		ft.commitAllowingStateLoss();
	}

	/**
	 * Stores the gift id with the current time for the current user in LocalStore, and pushes it
	 * into the panel's common-gift list only while the panel is shown.
	 */
	private void insertCommonGift(final Gift gift) {
        //插入本地常用礼物数据
        LocalStore.getInstance(getActivity()).insertGift(User.get().getIdx(), gift.getGiftId(),
                System.currentTimeMillis());
        //刷新礼物面板常用礼物
		if (giftPanel != null && giftPanel.isPanelShown())
			giftPanel.addCommonGift(gift.getGiftId());
	}

	/**
	 * Maps a list index to kickDuration: 0→30, 1→60, 2→180, 3→60*24=1440, 4→5760, 5→10080, 6→-1.
	 * Any other index matches no case and leaves the previous value.
	 */
	private void setKickDuration(int i) {
		switch (i) {
			case 0:
				kickDuration = 30;
				break;
			case 1:
				kickDuration = 60;
				break;
			case 2:
				kickDuration = 180;
				break;
			case 3:
				kickDuration = 60 * 24;
				break;
			case 4:
				kickDuration = 60 * 24 * 4;
				break;
			case 5:
				kickDuration = 60 * 24 * 7;
				break;
			case 6:
				kickDuration = -1;
				break;
		}
	}


	public void showUserInRoomActivity(RoomUser user) {
		FragmentActivity act = getActivity();
		if (act instanceof RoomActivity) {
			((RoomActivity) act).inviteUpPhone(user);
		}
	}

	/**
	 * Opens the private chat only when no chat user popup is showing, so a second request does not
	 * stack another popup.
	 */
	public void showUserPopupIfIdle(RoomUser user) {
		if (chatUserPopup == null || !chatUserPopup.isShowing()) {
			onUserClick(user);
		}
	}

	public void setFrameVisible(boolean toShow)
	{
		// frameGame may be null, in which case both branches do nothing.
		if (toShow)
		{
			if (frameGame != null)
				frameGame.setVisibility(View.VISIBLE);
		}
		else
		{
			if (frameGame != null)
				frameGame.setVisibility(View.GONE);
		}
	}

	/**
	 * After a follow succeeds, shows the follow_off icon. The flag passed with it is true when the
	 * watched anchor has a star level above 0 or is signed, and also when that anchor cannot be
	 * found.
	 */
	@Override
	public void onFollowSuccess() {
		anchorView.setFollowVisible(true);
		RoomUser targetRoomUser = room.getAnchorWithId(room.getWatchAnchorId());
		if (targetRoomUser != null) {
			anchorView.setFollowIcon(R.drawable.follow_off, targetRoomUser.getStarLevel() > 0 || targetRoomUser.isSignedAnchor());
		} else {
			anchorView.setFollowIcon(R.drawable.follow_off, true);
		}
	}

	/**
	 * Returns early without a room or anchorView. A user other than the watched anchor is checked
	 * with an IsFollow request. For the watched anchor, the view is set directly when that anchor
	 * is the current user, and otherwise the same request is made.
	 */
	protected void refreshFollowState2(int userIdx) {
		if (room == null) {
			return;
		}
		if (anchorView == null) {
			return;
		}

		if (userIdx != room.getWatchAnchorId()) {
			HttpRequest httpRequest = new HttpRequest("https://home.streaming.example/Fans/IsFollow");
			httpRequest.addParam("fuserIdx", User.get().getIdx());
			httpRequest.addParam("userIdx", userIdx);
			RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {

				@Override
				protected void onSuccess(int code, String body) {
					// Only reply code 100 with a non-empty body changes the view. A body of "0"
					// shows follow_on; any other body cancels the pending followRunnable and shows
					// follow_off.
					if (code == 100) {
						if (!TextUtils.isEmpty(body)) {
							if (body.equals("0")) {
								anchorView.setFollowVisible(true);
								RoomUser targetRoomUser = room.getAnchorWithId(room.getWatchAnchorId());
								if (targetRoomUser != null) {
									anchorView.setFollowIcon(R.drawable.follow_on, targetRoomUser.getStarLevel() > 0 || targetRoomUser.isSignedAnchor());
								} else {
									anchorView.setFollowIcon(R.drawable.follow_on, true);
								}
							} else {
								handler.removeCallbacks(followRunnable);
								anchorView.setFollowVisible(true);
								RoomUser targetRoomUser = room.getAnchorWithId(room.getWatchAnchorId());
								if (targetRoomUser != null) {
									anchorView.setFollowIcon(R.drawable.follow_off, targetRoomUser.getStarLevel() > 0 || targetRoomUser.isSignedAnchor());
								} else {
									anchorView.setFollowIcon(R.drawable.follow_off, true);
								}
							}
						}
					}
				}
			});
		} else {
			// The watched anchor is the current user, so no request is made: followRunnable is
			// cancelled and follow_off is shown at once.
			if (User.get().getIdx() == userIdx) {
				handler.removeCallbacks(followRunnable);
				anchorView.setFollowVisible(true);
				RoomUser targetRoomUser = room.getAnchorWithId(room.getWatchAnchorId());
				if (targetRoomUser != null) {
					anchorView.setFollowIcon(R.drawable.follow_off, targetRoomUser.getStarLevel() > 0 || targetRoomUser.isSignedAnchor());
				} else {
					anchorView.setFollowIcon(R.drawable.follow_off, true);
				}
			} else {
				HttpRequest httpRequest = new HttpRequest("https://home.streaming.example/Fans/IsFollow");
				httpRequest.addParam("fuserIdx", User.get().getIdx());
				httpRequest.addParam("userIdx", userIdx);
				RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {

					@Override
					protected void onSuccess(int code, String body) {
						if (code == 100) {
							if (!TextUtils.isEmpty(body)) {
								if (body.equals("0")) {
									anchorView.setFollowVisible(true);
									RoomUser targetRoomUser = room.getAnchorWithId(room.getWatchAnchorId());
									if (targetRoomUser != null) {
										anchorView.setFollowIcon(R.drawable.follow_on, targetRoomUser.getStarLevel() > 0 || targetRoomUser.isSignedAnchor());
									} else {
										anchorView.setFollowIcon(R.drawable.follow_on, true);
									}
								} else {
									handler.removeCallbacks(followRunnable);
									anchorView.setFollowVisible(true);
									RoomUser targetRoomUser = room.getAnchorWithId(room.getWatchAnchorId());
									if (targetRoomUser != null) {
										anchorView.setFollowIcon(R.drawable.follow_off, targetRoomUser.getStarLevel() > 0 || targetRoomUser.isSignedAnchor());
									} else {
										anchorView.setFollowIcon(R.drawable.follow_off, true);
									}
								}
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void onChatClosed() {
		showChatListPopup();
	}

	/**
	 * Runs only while the room is live and i equals the current user's idx; any other call returns
	 * without a request.
	 */
	protected void checkPkEntryVisibility(int i) {
		if (!room.isLive()) {
			return;
		}
		if (User.get().getIdx() != i) {
			return;
		}
		HttpRequest httpRequest = new HttpRequest("https://home.streaming.example/VoiceRoom/Get_Live_CheckRoomPower");
		httpRequest.addParam("userIdx", User.get().getIdx());
		RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
			@Override
			protected void onFailed(String body, Exception e) {
				super.onFailed(body, e);
				// A failed request hides the red dot rather than leaving an earlier state visible.
				imageRed.setVisibility(View.GONE);
			}

			@Override
			protected void onSuccess(int code, String body) {
				// An empty body hides the dot whatever the reply code is.
				if (TextUtils.isEmpty(body)) {
					imageRed.setVisibility(View.GONE);
					return;
				}
				List<RoomTypeInfo> roomTypeInfos = JsonUtils.fromJsonList(body, RoomTypeInfo[].class);
				// Only the first RoomTypeInfo is read. Any other outcome, such as a code other
				// than 100, an empty list or ispk other than 1, leaves imageRed as it was.
				if (code == 100 && roomTypeInfos != null && roomTypeInfos.size() > 0) {
					RoomTypeInfo roomTypeInfo = roomTypeInfos.get(0);
					if (roomTypeInfo == null) {
						return;
					}
					if (roomTypeInfo.getIspk() == 1) {
						// Rechecked inside the callback because the reply arrives later. The dot
						// shows only if i is still the watched anchor, and it follows the live
						// state at reply time.
						if (room != null && imageRed != null && i == room.getWatchAnchorId()) {
							imageRed.setVisibility(room.isLive() ? View.VISIBLE : View.GONE);
						}
					}
				}
			}
		});
	}

	@Override
	public void onAction() {
		showGiftViewPopMenu();
	}

	/**
	 * Closes both popups, swaps the bottom buttons for the input bar and prefills the @-target.
	 * selectedUser keeps it for later use. In a game room with the web view visible, it also
	 * restores the game layout and calls onGameClosed.
	 */
	public void clickAt(RoomUser user) {
		dismissUserInfoPopup();
		dismissChatPopup();
		showBottomButtonLayout(false);
		showRoomInputLayout(true);
		inputView.showKeyboard(100);
		inputView.setAtUser(user);
		this.selectedUser = user;

		if (isGameRoom() && isWebViewVisible()) {
			restoreGameLayout();
			onGameClosed();
		}
	}

	@Override
	public void clickItem(int action, RoomUser user, Object obj) {
		// 1005 casts obj to UserInfo, so callers must pass one with that code. 1006 opens the user
		// center with the room's anchor and the anchors list. Unknown codes are ignored.
		switch (action) {
			case 1001:
				clickSendGift(user);
				break;
			case 1002:
				clickPM(user);
				break;
			case 1003:
				clickAt(user);
				break;
			case 1004:
				refreshFollowState2(user.getIdx());
				break;
			case 1005:
				showUserInfoMore(user, (UserInfo) obj);
				break;
			case 1006:
				Intent i = NewUserCenterActivity.createIntentWithFollowList(getActivity(), user.getIdx(), 1,
						room.getAnchor(), anchors, "normalenter");
				getActivity().startActivity(i);
				break;
		}
	}

	public void clickPM(RoomUser user) {
		dismissUserInfoPopup();
		if (chatUserPopup == null || !chatUserPopup.isShowing()) {
			onUserClick(user);
		}
	}

	public void clickSendGift(RoomUser user) {
		// currentUser is set first because both an open panel and the freshly shown gift menu
		// target it; the user info popup is closed last.
		currentUser = user;
		dismissChatPopup();
		if (giftPanel != null && giftPanel.isPanelShown()) {
			giftPanel.setRoomUser(currentUser);
		} else {
			showGiftViewPopMenu();
		}
		dismissUserInfoPopup();
	}

	@Override
	public void countDownFinish() {
		// Pairs with panelSendGift, which sets vipHidden back to false each time the quick-send
		// bar shows a gift.
		vipHidden = true;
	}

	/**
	 * Stores the gift channel's on-screen y coordinate in barrageSpeed; a null layout leaves the
	 * old value.
	 */
	protected void getSbHeight(GiftChannelLayout linearLayout) {
		if (linearLayout == null) {
			return;
		}
		int[] location = new int[2];
		linearLayout.getLocationOnScreen(location);
		barrageSpeed = location[1];
	}

	@Override
	public void onPkStart(int left, int right, long skillItem) {

		// The contribution dialog receives both anchor idxs and the session value, and clicking an
		// entry leads to showGiftTab.
		UserContributionFragment contributionFragment = new UserContributionFragment();
		contributionFragment.setListener(this::showGiftTab);
		Bundle bundle = new Bundle();
		bundle.putInt("lanchor", left);
		bundle.putInt("ranchor", right);
		bundle.putLong("session", skillItem);
		contributionFragment.setArguments(bundle);
		contributionFragment.show(getActivity().getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// On request 100, RESULT_OK starts the @-mention flow. Other results carry custom codes
		// 100–103, each reading the "user" extra: send a gift, open the chat, @-mention, or hand
		// the user to RoomActivity. Only code 103 checks the extra for null.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				selectedUser = (RoomUser) data.getSerializableExtra("user");
				showBottomButtonLayout(false);
				showRoomInputLayout(true);
				inputView.showKeyboard(100);
				inputView.setAtUser(selectedUser);
				if (isGameRoom() && isWebViewVisible()) {
					restoreGameLayout();
					onGameClosed();
				}
			} else {
				switch (resultCode) {
					case 100:
						sendGift((RoomUser) data.getSerializableExtra("user"));
						break;
					case 101:
						showUserPopupIfIdle((RoomUser) data.getSerializableExtra("user"));
						break;
					case 102:
						selectedUser = (RoomUser) data.getSerializableExtra("user");
						setAtUserAndInput(selectedUser);
						break;
					case 103:
						RoomUser user = (RoomUser) data.getSerializableExtra("user");
						if (user != null) {
							showUserInRoomActivity(user);
						}
						break;
				}
			}
		} else if (resultCode == 1) {
			selectedUser = (RoomUser) data.getSerializableExtra("user");
			inputView.setAtUser(selectedUser);
			showBottomButtonLayout(false);
			showRoomInputLayout(true);
			inputView.showKeyboard(100);
			if (isGameRoom() && isWebViewVisible()) {
				restoreGameLayout();
				onGameClosed();
			}
		}
		// The superclass is called after local handling for every request and result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(int action, RoomUser user, Object obj) {
		// Dispatches popup action codes. 1101 casts obj to UserInfo. 1108 posts EventExitRoom and
		// sets the isFromBlockLive flag. 1109 kicks with a fixed 30, the same value as list index
		// 0 in setKickDuration. Unknown codes are ignored.
		switch (action) {
			case 1101:
				openFamilyInfo(user, (UserInfo) obj);
				break;
			case 1102:
				showSuperTubeKit(user);
				break;
			case 1103:
				closeOverlaysAndShowUser(user);
				break;
			case 1104:
				showKickUserDialog(user);
				break;
			case 1105:
				BaseSocket.getInstance().blockChat(user.getIdx());
				break;
			case 1106:
				getActivity().startActivity(new Intent(getActivity(), ReportActivity.class));
				break;
			case 1108:
				EventExitRoom eventExitRoom = new EventExitRoom();
				EventBus.getDefault().post(eventExitRoom);
				PrefsUtils.setBoolean("isFromBlockLive",true);
				break;
			case 1109:
				BaseSocket.getInstance().kickOutUser(user.getIdx(), 30);
				break;
		}
	}

	@Override
	public void onFollowGiftListener(Gift gift) {
		if (gift == null) {
			return;
		}
		// The first call after install shows the tip dialog, clears the flag and returns without
		// sending; later calls go straight to the socket.
		if (PrefsUtils.getBoolean("FollowGiftTipDF", true)) {
			PrefsUtils.setBoolean("FollowGiftTipDF", false);
			FollowGiftTipDF df = FollowGiftTipDF.newInstance(gift);
			df.setListener(this);
			df.show(getChildFragmentManager());
			return;
		}
		// Without a chosen target, the watched anchor becomes currentUser; if that is also
		// missing, nothing is sent.
		if (currentUser == null) {
			currentUser = room.getAnchorById(room.getWatchAnchorId());
		}
		if (currentUser == null) {
			return;
		}
		BaseSocket.getInstance().followHotGift(currentUser.getIdx(), gift.getGiftId(), 9,
				gift.getGiftType());
	}

	@Override
	public void onGiftPanelViewHide(Gift gift) {
		if (quickSendGift != null) {
			quickSendGift.onPanelHide(gift);
		}
		// The gift channel position is re-read after a 100 ms delay rather than right away.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSbHeight(giftChannel);
			}
		}, 100);
		showViewsWhenPopDismiss();
		getMainFragment().setRootVisibility(View.VISIBLE);
	}

	@Override
	public void onInterceptGiftListener(Gift gift) {
		if (gift == null) {
			return;
		}
		// Same first-time tip pattern as onFollowGiftListener, keyed by its own preference so each
		// tip shows once independently.
		if (PrefsUtils.getBoolean("InterceptGiftTipDF", true)) {
			PrefsUtils.setBoolean("InterceptGiftTipDF", false);
			InterceptGiftTipDF df = InterceptGiftTipDF.newInstance(gift);
			df.setListener(this);
			df.show(getChildFragmentManager());
			return;
		}
		if (currentUser == null) {
			currentUser = room.getAnchorById(room.getWatchAnchorId());
		}
		if (currentUser == null) {
			return;
		}
		BaseSocket.getInstance().interceptHotGift(currentUser.getIdx(), gift.getGiftId(),
				9, gift.getGiftType());
	}

	@Override
	public void onItemSelected(int position) {
		// The position is used as a key into the user index map, so a key with no user does
		// nothing.
		RoomUser selectedUser = room.getUserIndexMap().get(position);
		if (selectedUser != null) {
			showUserInfoPopup(selectedUser);
		}
	}

	@Override
	public void onClose() {
		// The PK initiator re-invites the "to" side of pkInvite, while the other side re-invites
		// the "from" side. Each of the idx, room id, nickname, portrait and server id fields
		// follows the same choice.
		boolean hasMine = AppHolder.getInstance().isPkInitiator();
		BaseSocket.getInstance().pkRepeatInvite(hasMine ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx(),
				hasMine ? pkInvite.getnToRoomId() : pkInvite.getnFromRoomId(),
				hasMine ? pkInvite.getnToNickName() : pkInvite.getnFromNickName(), "",
				"",
				hasMine ? pkInvite.getnToPortrait() : pkInvite.getnFromPortrait(),
				hasMine ? pkInvite.getnToServerId() : pkInvite.getnFromServerId(),
				pkInvite.getPkTime(), 1);
		AppHolder.getInstance().setCurrentRoomId(1);
	}

	@Override
	public void onAvatarClick(int userIdx) {
		showUserInfoPopupByIdx(userIdx);
	}

	@Override
	public void onUserClick(RoomUser roomUser) {
			// The chat list popup is dismissed and cleared so it is not shown under the user chat;
			// the input bar is hidden when visible before the popup opens.
			if (chatListPopup != null) {
				chatListPopup.dismiss();
				chatListPopup = null;
			}
			if (inputView.getVisibility() != View.GONE) {
				showRoomInputLayout(false);
			}
			// local recorder
			LocalStore.getInstance(AppHolder.getInstance()).markChatRead(roomUser.getUserIdx());
			showChatUserPopup(roomUser);
	}

	public void setAtUserAndInput(RoomUser user) {
		// Same @-mention flow as clickAt, but it closes the chat user popup instead of the user
		// info and chat popups.
		if (chatUserPopup != null && chatUserPopup.isShowing()) {
			chatUserPopup.dismiss();
			chatUserPopup = null;
		}
		showBottomButtonLayout(false);
		showRoomInputLayout(true);
		inputView.showKeyboard(100);
		inputView.setAtUser(user);
		this.selectedUser = user;
		if (isGameRoom() && isWebViewVisible()) {
			restoreGameLayout();
			onGameClosed();
		}
	}

	@Override
	public void sendGift(Gift gift) {
		panelSendGift(gift);
	}

	/**
	 * Branches by gift kind. Tab 11 handles guard purchase, id 115 sends a firework, package gifts
	 * use sendBagGift, and type 5 opens a packet dialog. Everything else is sent normally and
	 * recorded as a common gift. The firework, package-gift and guard branches return before the
	 * quick-send bar is shown.
	 */
	public void panelSendGift(Gift gift) {
		if (gift == null) {
			return;
		}

		// Tab 11 is refused with a toast while the room is live. When paused and not live, it
		// skips the guard dialog and falls through to the normal send path below.
		if (gift.getTabid() == 11) {
			if (room.isLive()) {
				ToastUtil.showText(getString(R.string.anchorisLiving));
				return;
			}

			if (!isPaused && !room.isLive()) {
				if (ClickThrottle.isRapidClick()) {
					return;
				}
				Anchor anchor = room.getAnchor();
				RoomUser targetUser = room.getAnchorWithId(room.getWatchAnchorId());
				// The guard dialog opens only for a found anchor with a star level above 0 or a
				// signed contract; the anchor room id falls back to 0 when room.getAnchor is null.
				boolean canBuyGuard = targetUser != null && (targetUser.getStarLevel() > 0
						|| targetUser.isSignedAnchor());
				if (!canBuyGuard) {
					ToastUtil.showText(getString(R.string.can_not_buy_guard));
				} else {
					OpenGuardDF openGuardDialog = OpenGuardDF
							.newInstance(room.getWatchAnchorId(),
									anchor != null ? anchor.getRoomId() : 0);
					openGuardDialog.show(getChildFragmentManager(), OpenGuardDF.class.getSimpleName());
				}
				return;
			}
		}

		if (gift.getGiftId() == 115) {
			BaseSocket.getInstance().sendFirework(room.getAnchor().getRoomId(), room.getWatchAnchorId(), -1);
			return;
		}
		// Fallback target is the watched anchor; with no anchor found the gift is dropped
		// silently.
		if (currentUser == null) {
			currentUser = room.getAnchorWithId(room.getWatchAnchorId());
		}
		if (currentUser == null) {
			return;
		}
		if (gift.isPackageGift()) {
			BaseSocket.getInstance().sendBagGift(currentUser.getIdx(), gift.getGiftId(), gift.getCount(),
					gift.getGiftType(), 0);
			return;
		} else if (gift.getGiftType() == 5) {
			if (gift.getGiftId() == 41) {
				LaunchPacketDialogFragmentNew launchPacketDialogFragment = new LaunchPacketDialogFragmentNew();
				launchPacketDialogFragment.show(getActivity().getSupportFragmentManager(),
						"LaunchPacketDialogFragmentNew");
				if (giftPanel != null && giftPanel.isPanelShown()) {
					giftPanel.hidePanel();
				}
				launchPacketDialogFragment.setDismissListener(() -> {
				});
			} else {
				LaunchPacketDialogFragment launchPacketDialogFragment = new LaunchPacketDialogFragment();
				launchPacketDialogFragment.show(getActivity().getSupportFragmentManager(),
						"LaunchPacketDialogFragment");
				if (giftPanel != null && giftPanel.isPanelShown()) {
					giftPanel.hidePanel();
				}
				launchPacketDialogFragment.setListener(() -> {
				});
			}
		} else {
			// A gift is recorded only if its id is not already in the user's stored list. For
			// example, with the list [12, 30], gift 30 is skipped and gift 7 is inserted. An empty
			// list always inserts.
			if (gift.getTabid() != 11) {
				// 常用礼物
				List<Integer> list = LocalStore.getInstance(getActivity()).getGiftIds(User.get().getIdx());
				if (!MediaUtil.isEmpty(list)) {
					boolean needInert = true;
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i) == gift.getGiftId()) {
							needInert = false;
							break;
						}
					}
					if (needInert) {
						insertCommonGift(gift);
					}
				} else {
					insertCommonGift(gift);
				}
			}
            // isRunning is set just before the socket send on the normal path.
            isRunning = true;
			BaseSocket.getInstance().sendGift(currentUser.getIdx(), gift.getGiftId(), gift.getCount(),
			gift.getGiftType());
		}
		// The QuickSendGift bar is inflated from its ViewStub on first use and kept in
		// quickSendGift. It starts hidden, and this fragment is both its gift listener and its
		// countdown listener.
		if (quickSendGift == null) {
		    ViewStub viewStub = contentView.findViewById(R.id.vs_send);
		    if (viewStub != null) {
                QuickSendGift vsg = (QuickSendGift) viewStub.inflate();
                vsg.setGiftListener(this);
                vsg.setVisibility(View.GONE);
                vsg.setCountDownListener(this);
                quickSendGift = vsg;
            }
        }
        // If neither the field nor the stub yields a bar, the gift has already been sent and only
        // the bar display is skipped.
        if (quickSendGift == null) {
		    return;
        }
		quickSendGift.showGift(gift);
		vipHidden = false;
	}

	/**
	 * Reached from activity result 100. It closes the chat user popup instead of the user info
	 * popup, then retargets an open panel or opens the gift menu.
	 */
	public void sendGift(RoomUser user) {
		currentUser = user;
		if (chatUserPopup != null && chatUserPopup.isShowing()) {
			chatUserPopup.dismiss();
			chatUserPopup = null;
		}
		if (giftPanel != null && giftPanel.isPanelShown()) {
			giftPanel.setRoomUser(currentUser);
		} else {
			showGiftViewPopMenu();
		}
	}

	@Override
	public void showChargeActivity() {
		Navigator.openTopUp(getActivity());
	}

	@Override
	public void showDrawGift(Gift gift, RoomUser user) {
		// The gift panel is hidden before the draw dialog opens, and the dialog is kept in
		// giftDrawDF.
		if (giftPanel != null && giftPanel.isPanelShown()) {
			giftPanel.hidePanel();
		}
		giftDrawDF = GiftDrawDF.newInstance(gift, user, 0);
		giftDrawDF.show(getActivity().getSupportFragmentManager(), GiftDrawDF.class.toString());
	}

	@Override
	public void showGiftAd(String href, String ad) {
		// The ad url is href with TextFormatter's parameters appended, built from the current
		// user's idx and password.
		String url = href + TextFormatter.buildAdParams(User.get().getIdx(),User.get().getPassword(), 0);
		Navigator.openWeb(getActivity(), "web_ad", ad, url);
	}
}
