/*
 * Runs a bottom-sheet dialog in two modes, chosen by the fromSource argument. In launch mode the
 * user picks a stake from a gift list or a coupon list, a multiplier, an entry from the cq list
 * and invitees from a server-filtered room list, then sends an invite over BaseSocket. In invite
 * mode it shows a received RpsInviteInfo and, after confirmation, sends a response through the
 * same socket. The factories store arguments that onCreate reads back, onCreateView inflates the
 * binding, onViewCreated builds the lists for the active mode and queries the do-not-disturb
 * state, and one onClick method handles every click. Cash shown in the dialog is refreshed from
 * EventLoginCash events received through EventBus.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.AnchorLaunchGameFragmentBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomePopInfo;
import com.zalveren.miaolive.model.LaunchGameRvInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RpsInviteInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.LaunchGameCouponAdapter;
import com.zalveren.miaolive.ui.adapter.LaunchGameCqAdapter;
import com.zalveren.miaolive.ui.adapter.LaunchGameGiftAdapter;
import com.zalveren.miaolive.ui.adapter.LaunchGameRoomUserAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;
import app.config.GiftManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.ByteUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.ToastUtil;

/**
 * Each current pick is held twice: as an isSelect or select flag on a list entry, which the
 * adapters draw and updateTotalPrice reads, and as a selected* field, which the start button
 * reads. Every select method updates both together so they stay in step.
 */
public class AnchorLaunchGameDialogFragment extends BaseDialogFragment {
    /**
     * onCreate sets only one of room and voiceRoom, according to type, so the other stays null.
     */
    private Room room;
    private VoiceRoom voiceRoom;
    /**
     * Holds the candidate invitees shown by roomUserAdapter, each carrying its own isSelect flag,
     * and only entries flagged 1 are invited. The adapter is built over this exact list instance,
     * so loadRoomUsers clears and refills it in place rather than replacing it.
     */
    private List<RoomUser> selectedUsers;
    /**
     * Scratch list that loadRoomUsers rebuilds and filters on each call before copying entries
     * into selectedUsers.
     */
    private List<RoomUser> roomUsers;
    private List<Gift> giftList;
    private List<LaunchGameRvInfo> couponList;
    private List<LaunchGameRvInfo> cqList;
    private LaunchGameGiftAdapter giftAdapter;
    private LaunchGameCouponAdapter couponAdapter;
    private LaunchGameRoomUserAdapter roomUserAdapter;
    private LaunchGameCqAdapter cqAdapter;

    /**
     * 0 reads the anchor id and room id from room, 1 reads them from voiceRoom, both when loading
     * users and when sending the invite.
     */
    private int type;
    /**
     * Public, and also assignable through setListener. Every call site checks it for null first.
     */
    public LaunchGameListener listener;
    private AnchorLaunchGameFragmentBinding binding;
    private Gift selectedGift;
    private LaunchGameRvInfo selectedCoupon;
    /**
     * Set by initCqList, which onViewCreated runs in both modes. Its id is sent with both the
     * invite and the invite response, so that initialisation must happen before the start button
     * can be used.
     */
    private LaunchGameRvInfo selectedCq;
    /**
     * Read from the arguments only when fromSource is false, and used only in invite mode.
     */
    private RpsInviteInfo inviteInfo;

    /**
     * These two flags pick the selected or plain tab icon. Trace from the start: gift true, coupon
     * false. A coupon tap sets coupon = !false = true and gift = false. A gift tap then sets
     * coupon = false and gift = !false = true.
     */
    private boolean giftTabFlag = true;
    private boolean couponTabFlag;

    private int tabType = 1;//礼物1，优惠券2，默认显示礼物
    /**
     * Kept as text and parsed with Integer.parseInt wherever a price is computed.
     * showMultiplierDialog only supplies "1", "3", "5" or "7".
     */
    private String multiplier = "1";

    /**
     * true shows the launch layout and sends a new invite. false shows the invite layout and
     * answers inviteInfo.
     */
    private boolean fromSource = false;

    /**
     * Replaced from the video config in onViewCreated and sent as seconds, so the default 5 goes
     * out as 300.
     */
    private int invitationMinutes = 5;
    /**
     * Changed only by server replies handled in editRpsSet, and read by the tvImmunityOff click to
     * decide which state to request next.
     */
    private int rpsStatus = 2;//1免打扰，2关闭

    /**
     * launchGameSuccess receives the number of invited users, otherAgreeInviteSuccess fires after
     * an invite response is sent, and clickClose fires just before the close button dismisses the
     * dialog.
     */
    public interface LaunchGameListener {
        void launchGameSuccess(int count);

        void otherAgreeInviteSuccess();

        void clickClose();
    }

    public void setListener(LaunchGameListener listener) {
        this.listener = listener;
    }

    /**
     * The single click handler bound through binding.setClickListener in onCreateView, dispatching
     * on the clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                if (listener != null)
                    listener.clickClose();
                dismiss();
                break;
            case R.id.btnRecharge:
                Navigator.openTopUp(getActivity());
                break;
            case R.id.tvOpenPage:
                // All three entries open the same child dialog, each with its own page address and
                // int code. Using the child fragment manager ties those dialogs to this fragment's
                // lifecycle.
                RpsHistoryListDialogFragment.newInstance("https://home.app.example/Rps/UserRpsRankList", 1).show(getChildFragmentManager(), RpsHistoryListDialogFragment.class.getSimpleName());
                break;
            case R.id.tvHistory:
                RpsHistoryListDialogFragment.newInstance("https://home.app.example/Rps/UserRpsHistoryList",2).show(getChildFragmentManager(), RpsHistoryListDialogFragment.class.getSimpleName());
                break;
            case R.id.tvRule:
                RpsHistoryListDialogFragment.newInstance("https://home.app.example/Rps/Instructions",3).show(getChildFragmentManager(), RpsHistoryListDialogFragment.class.getSimpleName());
                break;
            case R.id.llGiftIcon:
                // Tapping the tab that is already active returns early, so its list is not rebuilt
                // and the current pick is kept.
                if (tabType == 1)
                    return;

                tabType = 1;
                couponTabFlag = false;
                giftTabFlag = !giftTabFlag;
                if (giftTabFlag) {
                    binding.ivGiftIcon.setImageResource(R.drawable.launch_game_gift_select_icon);
                } else {
                    binding.ivGiftIcon.setImageResource(R.drawable.launch_game_gift_icon);
                }
                binding.ivCouponIcon.setImageResource(R.drawable.launch_game_coupon_icon);

                // Rebuilds giftList with a new adapter and selects the first gift again, so a gift
                // picked before switching tabs is lost.
                initGiftList();
                binding.rvGift.setVisibility(View.VISIBLE);
                binding.rvCoupon.setVisibility(View.GONE);

                // The total must be recomputed after the switch, because updateTotalPrice reads
                // the list that belongs to the active tabType.
                updateTotalPrice();
                break;
            case R.id.llCouponIcon:
                if (tabType == 2)
                    return;

                tabType = 2;
                couponTabFlag = !couponTabFlag;
                giftTabFlag = false;
                if (couponTabFlag) {
                    binding.ivCouponIcon.setImageResource(R.drawable.launch_game_coupon_select_icon);
                } else {
                    binding.ivCouponIcon.setImageResource(R.drawable.launch_game_coupon_icon);
                }
                binding.ivGiftIcon.setImageResource(R.drawable.launch_game_gift_icon);

                // As on the gift tab, the coupon list is rebuilt and its first entry selected
                // again.
                initCouponList();
                binding.rvGift.setVisibility(View.GONE);
                binding.rvCoupon.setVisibility(View.VISIBLE);

                updateTotalPrice();
                break;
            case R.id.rlMultiplier:
                showMultiplierDialog();
                break;
            case R.id.tvStart:
                if (fromSource) {
                    if (tabType == 1) {
                        if (selectedGift == null)
                            return;
                        // Cost is multiplier times the stake price, compared with the user's cash.
                        // Example: multiplier "3" and price 100 give 300, so a balance of 250
                        // shows the insufficient-coins toast and nothing is sent.
                        if (Integer.parseInt(multiplier) * selectedGift.getPrice() > User.get().getCash()) {
                            ToastUtil.showText(getString(R.string.coin_insufficient));
                            return;
                        }
                    } else {
                        if (selectedCoupon == null)
                            return;
                        // Same check with the coupon value as the price. Example: "5" times 20 is
                        // 100.
                        if (Integer.parseInt(multiplier) * selectedCoupon.getCoupon() > User.get().getCash()) {
                            ToastUtil.showText(getString(R.string.coin_insufficient));
                            return;
                        }
                    }

                    // This local list shadows the field and collects only entries flagged 1, to
                    // check that at least one person is chosen before asking for confirmation.
                    List<RoomUser> selectedUsers = new ArrayList<>();
                    if (!MediaUtil.isEmpty(this.selectedUsers)) {
                        int selectNum = 0;
                        for (int i = 0; i < this.selectedUsers.size(); i++) {
                            if (this.selectedUsers.get(i).getIsSelect() == 1) {
                                selectNum++;
                                selectedUsers.add(this.selectedUsers.get(i));
                            }
                        }
                        if (selectNum == 0) {
                            ToastUtil.showText(getString(R.string.choose_at_least_one_people));
                            return;
                        }

                        // A confirmation dialog that can't be cancelled or dismissed by an outside
                        // touch. Its OK handler gathers the flagged users again at confirm time
                        // instead of reusing the list built above.
                        Dialog dialog =
                                new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.sure_send_invite))
                                        .setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                List<RoomUser> selectedUsers = new ArrayList<>();
                                                if (!MediaUtil.isEmpty(AnchorLaunchGameDialogFragment.this.selectedUsers)) {
                                                    int selectNum = 0;
                                                    for (int i = 0; i < AnchorLaunchGameDialogFragment.this.selectedUsers.size(); i++) {
                                                        if (AnchorLaunchGameDialogFragment.this.selectedUsers.get(i).getIsSelect() == 1) {
                                                            selectNum++;
                                                            selectedUsers.add(AnchorLaunchGameDialogFragment.this.selectedUsers.get(i));
                                                        }
                                                    }
                                                    if (selectNum == 0) {
                                                        ToastUtil.showText(getString(R.string.choose_at_least_one_people));
                                                        return;
                                                    }

                                                    // The idx values of the flagged users, in list
                                                    // order, are packed into a byte array by
                                                    // ByteUtils.toByteArray and sent with selectNum as
                                                    // the count.
                                                    Integer[] nIdx = new Integer[selectNum];
                                                    for (int i = 0; i < selectNum; i++) {
                                                        nIdx[i] = selectedUsers.get(i).getIdx();
                                                    }
                                                    // Remains false when no room source or no stake is
                                                    // available. The method then returns before
                                                    // notifying the listener or dismissing this
                                                    // fragment.
                                                    boolean sent = false;

                                                    if (tabType == 1) {
                                                        // Stake kind 1 sends the gift id and gift price.
                                                        // Which room supplies the anchor id and room id is
                                                        // decided by type, not by which null check passed.
                                                        if (((voiceRoom != null) || (room != null && room.getAnchor() != null)) && selectedGift != null) {
                                                            sent = true;
                                                            BaseSocket.getInstance().sendRpsInvite(1, selectedGift.getGiftId(),
                                                                    Integer.parseInt(multiplier), selectedGift.getPrice(), invitationMinutes * 60, User.get().getIdx(),
                                                                    type == 0 ? room.getWatchAnchorId() : voiceRoom.getWatchAnchorId(), type == 0 ? room.getAnchor().getRoomId() : voiceRoom.getRoomId(),
                                                                    selectedCq.getId(), selectNum, ByteUtils.toByteArray(nIdx), User.get().getNickname().getBytes());
                                                        }
                                                    } else {
                                                        if (((voiceRoom != null) || (room != null && room.getAnchor() != null)) && selectedCoupon != null) {
                                                            sent = true;
                                                            // Stake kind 2 sends 0 as the gift id and the coupon
                                                            // value as the price.
                                                            BaseSocket.getInstance().sendRpsInvite(2, 0,
                                                                    Integer.parseInt(multiplier), selectedCoupon.getCoupon(), invitationMinutes * 60, User.get().getIdx(),
                                                                    type == 0 ? room.getWatchAnchorId() : voiceRoom.getWatchAnchorId(), type == 0 ? room.getAnchor().getRoomId() : voiceRoom.getRoomId(),
                                                                    selectedCq.getId(), selectNum, ByteUtils.toByteArray(nIdx), User.get().getNickname().getBytes());
                                                        }
                                                    }

                                                    if (!sent)
                                                        return;
                                                    if (listener != null) {
                                                        // The listener is told how many users were invited,
                                                        // for example 3 when three rows are flagged.
                                                        listener.launchGameSuccess(selectNum);
                                                    }
                                                    dialog.dismiss();
                                                    dismiss();
                                                } else {
                                                    // Reached when the candidate list is empty at
                                                    // confirm time.
                                                    ToastUtil.showText(getString(R.string.choose_at_least_one_people));
                                                }
                                            }
                                        }).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        // Reached when the candidate list was never loaded or was filtered down to
                        // nothing.
                        ToastUtil.showText(getString(R.string.choose_at_least_one_people));
                    }

                } else {
                    if (inviteInfo != null) {
                        // In invite mode the cost is nNum times nCoin, for example 3 × 100 = 300
                        // checked against cash.
                        if (inviteInfo.getnNum() * inviteInfo.getnCoin() > User.get().getCash()) {
                            ToastUtil.showText(getString(R.string.coin_insufficient));
                            return;
                        }

                        Dialog dialog =
                                new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.sure_send_invite))
                                        .setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Echoes the session, count, coin, anchor, sender
                                                // and source room of the received invite, and adds
                                                // this user's idx, nickname and the picked cq id.
                                                BaseSocket.getInstance().sendRpsInviteResponse(inviteInfo.getnSessionId(), inviteInfo.getnNum(), inviteInfo.getnCoin(),
                                                        inviteInfo.getnAnchorId(), inviteInfo.getnFromUserIdx(), User.get().getIdx(), selectedCq.getId(), 1,
                                                        inviteInfo.getnFromRoomId(), User.get().getNickname().getBytes());
                                                if (listener != null) {
                                                    listener.otherAgreeInviteSuccess();
                                                }
                                                dialog.dismiss();
                                                dismiss();
                                            }
                                        }).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                break;
            case R.id.closeSelectedUserList:
            // Tapping the root view or the panel's close control hides the user panel, but only
            // while it is showing.
            case R.id.flRoot:
                if (binding.layoutSelectedUserList.getVisibility() == View.VISIBLE)
                    binding.layoutSelectedUserList.setVisibility(View.GONE);
                break;
            case R.id.tvSelectedUser:
                // Room-based rooms load users from room and voice rooms from voiceRoom. In invite
                // mode this click does nothing.
                if (type == 0 && fromSource) {
                    loadRoomUsers(true);
                } else if (type == 1 && fromSource) {
                    loadRoomUsers(false);
                }
                break;
            case R.id.tvImmunityOff:
                // Requests the opposite of the current state: from 2 it asks for 1, otherwise for
                // 2. The icon and rpsStatus change only when the server reply arrives in
                // editRpsSet.
                if (rpsStatus == 2) {
                    editRpsSet(1);
                } else {
                    editRpsSet(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * items[which] is the chosen label. It becomes both the shown text and the multiplier used by
     * every later price calculation.
     */
    private void onMultiplierPicked(String[] items, DialogInterface d, int which) {
        binding.tvMultiplier.setText(items[which]);
        multiplier = items[which];
        updateTotalPrice();
    }

    /**
     * Clears every flag and then flags the tapped coupon, so at most one coupon stays selected.
     * selectedCoupon is updated in the same step because the start button reads it, while
     * updateTotalPrice reads the flags.
     */
    private void selectCoupon(LaunchGameRvInfo info) {
        for (LaunchGameRvInfo rvInfo : couponList) {
            if (rvInfo.getIsSelect() == 1) {
                rvInfo.setIsSelect(0);
            }
        }
        info.setIsSelect(1);
        selectedCoupon = info;
        couponAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * Same single-selection rule for the cq list. The total is not recomputed because no cq value
     * enters the price.
     */
    private void selectCq(LaunchGameRvInfo info) {
        for (LaunchGameRvInfo rvInfo : cqList) {
            if (rvInfo.getIsSelect() == 1) {
                rvInfo.setIsSelect(0);
            }
        }
        info.setIsSelect(1);
        selectedCq = info;
        cqAdapter.notifyDataSetChanged();
    }

    /**
     * Same single-selection rule for gifts, followed by a price refresh because the gift price
     * sets the total.
     */
    private void selectGift(Gift gift) {
        for (Gift g : giftList) {
            if (g.isSelect()) {
                g.setSelect(false);
            }
        }
        gift.setSelect(true);
        selectedGift = gift;
        giftAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * Fetches a list of users to exclude, then rebuilds selectedUsers from the room's members
     * (item true) or the voice room's anchors (item false) and opens the user panel.
     */
    private void loadRoomUsers(boolean item) {
        HttpRequest request = new HttpRequest("https://home.app.example/Rps/GetRpsSetList");

        RequestHelper.get(request, new HttpCallback<String>() {

            @Override
            protected void onFailed(String result, Exception error) {
                super.onFailed(result, error);
                // On failure nothing is rebuilt. The panel is simply shown with whatever the list
                // already holds.
                roomUserAdapter.notifyDataSetChanged();

                if (binding.layoutSelectedUserList.getVisibility() != View.VISIBLE)
                    binding.layoutSelectedUserList.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(int code, String result) {
                List<HomePopInfo> exceptList = null;
                // Only code 100 with a non-empty body is parsed. In every other case exceptList
                // stays null and no user is excluded. A malformed body is rethrown as a
                // RuntimeException.
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        exceptList = JsonUtils.fromJsonList(jsonObject.optString("list"), HomePopInfo[].class);

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (item) {
                    binding.tvChooseUser.setText(getString(R.string.choose_user));
                    if (!MediaUtil.isEmpty(selectedUsers)) {
                        // Earlier picks are discarded, and the label is reset to match the empty
                        // selection.
                        selectedUsers.clear();
                    }

                    if (room != null) {
                        roomUsers.clear();

                        // Selection flags on the room's users are cleared first, so picks from an
                        // earlier load don't carry over into the new list.
                        if (!MediaUtil.isEmpty(room.getRoomUserList())) {
                            for (RoomUser user : room.getRoomUserList()) {
                                user.setIsSelect(0);
                            }
                        }
                        roomUsers.addAll(room.getRoomUserList());

                        // The watched anchor is looked up before being removed from the
                        // candidates, because the not-live branches put it back at the front.
                        RoomUser watchAnchorInfo = room.findRoomUserById(room.getWatchAnchorId());


                        if (!MediaUtil.isEmpty(roomUsers)) {
                            // Each removal is followed at once by break, so the for-each iterator
                            // never advances past a change to the list. This applies to the
                            // anchor, to the current user, and to each excluded idx, and each
                            // removes at most one matching entry.
                            for (RoomUser user : roomUsers) {
                                if (user.getIdx() == room.getWatchAnchorId()) {
                                    roomUsers.remove(user);
                                    break;
                                }
                            }

                            for (RoomUser user : roomUsers) {
                                if (user.getIdx() == User.get().getIdx()) {
                                    roomUsers.remove(user);
                                    break;
                                }
                            }

                            if (!MediaUtil.isEmpty(exceptList) && !MediaUtil.isEmpty(roomUsers)) {
                                for (HomePopInfo popInfo : exceptList) {
                                    if (!MediaUtil.isEmpty(roomUsers)) {
                                        for (RoomUser user : roomUsers) {
                                            if (popInfo.getUseridx() == user.getIdx()) {
                                                roomUsers.remove(user);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // A live room takes at most the first 10 candidates. Example: 14
                            // candidates give 10, while 6 give all 6.
                            if (room.isLive()) {
                                if (roomUsers.size() >= 10) {
                                    for (int i = 0; i < 10; i++) {
                                        RoomUser user = roomUsers.get(i);
                                        user.setIsSelect(0);
                                        selectedUsers.add(user);
                                    }
                                } else {
                                    for (RoomUser user : roomUsers) {
                                        user.setIsSelect(0);
                                        selectedUsers.add(user);
                                    }
                                }
                            } else {
                                // Takes up to the first 10 candidates other than the current user.
                                // When the last entry is not the anchor, it drops that entry and
                                // inserts the anchor at index 0. Example: 12 candidates add 10,
                                // then the 10th is replaced by the anchor at the front, still 10
                                // entries.
                                if (roomUsers.size() >= 10) {
                                    for (int i = 0; i < 10; i++) {
                                        if (roomUsers.get(i).getIdx() != User.get().getIdx()) {
                                            RoomUser user = roomUsers.get(i);
                                            user.setIsSelect(0);
                                            selectedUsers.add(user);
                                        }
                                    }
                                    // only the last entry decides whether the anchor is present
                                    boolean anchorLast = false;
                                    for (RoomUser selectedUser : selectedUsers) {
                                        anchorLast = selectedUser.getIdx() == room.getWatchAnchorId();
                                    }
                                    if (!anchorLast && !MediaUtil.isEmpty(selectedUsers)) {
                                        selectedUsers.remove(selectedUsers.size() - 1);
                                        selectedUsers.add(0, watchAnchorInfo);
                                    }
                                } else {
                                    for (RoomUser user : roomUsers) {
                                        if (user.getIdx() != User.get().getIdx()) {
                                            user.setIsSelect(0);
                                            selectedUsers.add(user);
                                        }
                                    }
                                    // only the last entry decides whether the anchor is present
                                    boolean anchorLast = false;
                                    for (RoomUser selectedUser : selectedUsers) {
                                        anchorLast = selectedUser.getIdx() == room.getWatchAnchorId();
                                    }
                                    // With fewer than 10 candidates the anchor is still placed
                                    // first, replacing the last entry. Example: 4 candidates stay
                                    // at 4 entries. If exclusions left no candidates, the anchor
                                    // becomes the only entry.
                                    if (!anchorLast) {
                                        if (!MediaUtil.isEmpty(selectedUsers)) {
                                            selectedUsers.remove(selectedUsers.size() - 1);
                                        }
                                        selectedUsers.add(0, watchAnchorInfo);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    binding.tvChooseUser.setText(getString(R.string.choose_user));
                    if (!MediaUtil.isEmpty(selectedUsers)) {
                        selectedUsers.clear();
                    }

                    // Voice rooms draw candidates from the anchor list. Flags are not reset here,
                    // there is no limit of 10, and entries with idx 0 or this user's idx are
                    // skipped after the exclusions.
                    if (voiceRoom != null) {
                        roomUsers.clear();
                        roomUsers.addAll(voiceRoom.getAnchorList());

                        if (!MediaUtil.isEmpty(roomUsers)) {
                            if (!MediaUtil.isEmpty(exceptList) && !MediaUtil.isEmpty(roomUsers)) {
                                for (HomePopInfo popInfo : exceptList) {
                                    if (!MediaUtil.isEmpty(roomUsers)) {
                                        for (RoomUser user : roomUsers) {
                                            if (popInfo.getUseridx() == user.getIdx()) {
                                                roomUsers.remove(user);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            for (RoomUser user : roomUsers) {
                                if (user.getIdx() != User.get().getIdx()) {
                                    if (user.getIdx() != 0) {
                                        selectedUsers.add(user);
                                    }
                                }
                            }
                        }
                    }
                }
                // The adapter is bound to selectedUsers, so one notify shows the rebuilt list.
                roomUserAdapter.notifyDataSetChanged();

                if (binding.layoutSelectedUserList.getVisibility() != View.VISIBLE)
                    binding.layoutSelectedUserList.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showMultiplierDialog() {
        final String[] items = {"1", "3", "5", "7"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        // The lambda passes the fixed array and the tapped index to onMultiplierPicked.
        builder.setItems(items, (d, which) -> onMultiplierPicked(items, d, which));

        builder.show();
    }

    /**
     * Every factory stores a room, type and fromSource under fixed keys that onCreate reads back.
     * Room objects are keyed by their class simple name. This variant carries no invite, so
     * inviteInfo stays null if fromSource is false.
     */
    public static AnchorLaunchGameDialogFragment newRoomInstance(int type, boolean fromSource, Room room) {
        AnchorLaunchGameDialogFragment fragment = new AnchorLaunchGameDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(Room.class.getSimpleName(), room);
        args.putInt("type", type);
        args.putBoolean("fromSource", fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The invite variants carry an RpsInviteInfo. onCreate only reads it when fromSource is false.
     */
    public static AnchorLaunchGameDialogFragment newRpsRoomInstance(int type, boolean fromSource, RpsInviteInfo inviteInfo, Room room
    ) {
        AnchorLaunchGameDialogFragment fragment = new AnchorLaunchGameDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(RpsInviteInfo.class.getSimpleName(), inviteInfo);
        args.putInt("type", type);
        args.putBoolean("fromSource", fromSource);
        args.putSerializable(Room.class.getSimpleName(), room);
        fragment.setArguments(args);
        return fragment;
    }

    public static AnchorLaunchGameDialogFragment newRpsVoiceRoomInstance(int type, boolean fromSource, RpsInviteInfo inviteInfo, VoiceRoom voiceRoom) {
        AnchorLaunchGameDialogFragment fragment = new AnchorLaunchGameDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(RpsInviteInfo.class.getSimpleName(), inviteInfo);
        args.putInt("type", type);
        args.putBoolean("fromSource", fromSource);
        args.putSerializable(VoiceRoom.class.getSimpleName(), voiceRoom);
        fragment.setArguments(args);
        return fragment;
    }

    public static AnchorLaunchGameDialogFragment newVoiceRoomInstance(int type, boolean fromSource, VoiceRoom voiceRoom) {
        AnchorLaunchGameDialogFragment fragment = new AnchorLaunchGameDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(VoiceRoom.class.getSimpleName(), voiceRoom);
        args.putInt("type", type);
        args.putBoolean("fromSource", fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getIdentifier returns 0 when no drawable of that name exists in package com.quatetor.mcat.
     * Example: i = 2 looks up launch_game_coupon_2.
     */
    private int getCouponDrawableId(int i) {
        return getResources().getIdentifier("launch_game_coupon_" + i, "drawable", "com.quatetor.mcat");
    }

    /**
     * Resolves the drawable named launch_game_num_ followed by i. Example: nNum 3 looks up
     * launch_game_num_3, and getIdentifier returns 0 if no such drawable exists.
     */
    private int getNumDrawableId(int i) {
        return getResources().getIdentifier("launch_game_num_" + i, "drawable", "com.quatetor.mcat");
    }

    /**
     * Reads the selection flags of the active tab's list rather than the selected* fields. If
     * nothing is flagged the price is 0, and if several were flagged the last one would win.
     * Example: multiplier "5" and price 20 show 100.
     */
    private void updateTotalPrice() {
        int multiplierInt = Integer.parseInt(multiplier);
        int price = 0;
        if (tabType == 1 && !MediaUtil.isEmpty(giftList)) {
            for (Gift gift : giftList) {
                if (gift.isSelect()) {
                    price = gift.getPrice();
                }
            }
        }
        if (tabType == 2 && !MediaUtil.isEmpty(couponList)) {
            for (LaunchGameRvInfo rvInfo : couponList) {
                if (rvInfo.getIsSelect() == 1) {
                    price = rvInfo.getCoupon();
                }
            }
        }

        binding.tvTotalPrice.setText(getString(R.string.total_price, String.valueOf(multiplierInt * price)));
    }

    //mtype 0查询 1免打扰开 2免打扰关
    private void editRpsSet(int mtype) {
        // Sends the user idx and mtype as an encrypted POST. rpsStatus and the icon change only
        // inside onSuccess when the code is 100.
        HttpRequest request = new HttpRequest("https://home.app.example/Rps/EditRpsSet");
        request.addParam("useridx", User.get().getIdx());
        request.addParam("mtype", mtype);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String body) {
                if (code == 100 && !TextUtils.isEmpty(body)) {
                    try {
                        JSONObject object = new JSONObject(body);

                        // For a query or an enable request, "res" is stored as the status
                        // directly. A query stays silent, so opening the dialog updates the icon
                        // without a toast.
                        if (mtype == 0 || mtype == 1) {
                            rpsStatus = object.optInt("res");
                            if (rpsStatus == 1) {
                                binding.ivImmunity.setImageResource(R.drawable.rock_scissors_paper_switch_open);
                                if (mtype != 0) {
                                    ToastUtil.showText(getString(R.string.immunity_on));
                                }
                            } else {
                                binding.ivImmunity.setImageResource(R.drawable.rock_scissors_paper_switch_close);
                                if (mtype != 0) {
                                    ToastUtil.showText(getString(R.string.immunity_off));
                                }
                            }
                        } else if (mtype == 2) {
                            // For a disable request, res 1 stores state 2 with the closed icon,
                            // and any other value stores state 1 with the open icon.
                            int res = object.optInt("res");
                            if (res == 1) {
                                rpsStatus = 2;
                                binding.ivImmunity.setImageResource(R.drawable.rock_scissors_paper_switch_close);
                                ToastUtil.showText(getString(R.string.immunity_off));
                            } else {
                                rpsStatus = 1;
                                binding.ivImmunity.setImageResource(R.drawable.rock_scissors_paper_switch_open);
                                ToastUtil.showText(getString(R.string.immunity_on));
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
        });
    }

    /**
     * Splits the comma-separated coupon config into one entry per piece, with id i + 1, drawable
     * launch_game_coupon_(i + 1) and the piece parsed as an integer, selecting the first. Example:
     * "10,20" gives id 1 worth 10 (selected) and id 2 worth 20. A non-numeric piece throws
     * NumberFormatException.
     */
    private void initCouponList() {
        couponList = new ArrayList<>();

        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            String samGExtRmxConfig = videoConfig.getSamGExtRmxConfig();
            if (!TextUtils.isEmpty(samGExtRmxConfig)) {
                String[] split = samGExtRmxConfig.split(",");
                for (int i = 0; i < split.length; i++) {
                    LaunchGameRvInfo item = new LaunchGameRvInfo(i + 1, i == 0 ? 1 : 0, getCouponDrawableId(i + 1), Integer.parseInt(split[i]));
                    couponList.add(item);
                }
            }
        }

        // With an empty config, selectedCoupon is not cleared and keeps any earlier value.
        if (!MediaUtil.isEmpty(couponList)) {
            selectedCoupon = couponList.get(0);
        }

        // A new adapter and a 4-column grid are installed on each rebuild, and the click callback
        // goes to selectCoupon.
        couponAdapter = new LaunchGameCouponAdapter(couponList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        binding.rvCoupon.setLayoutManager(gridLayoutManager);
        binding.rvCoupon.setHasFixedSize(true);
        binding.rvCoupon.setAdapter(couponAdapter);
        couponAdapter.setOnCouponClickListener(this::selectCoupon);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Builds three fixed entries, the first flagged and stored as selectedCq, in a 3-column grid
     * whose clicks go to selectCq.
     */
    private void initCqList() {
        cqList = new ArrayList<>();
        LaunchGameRvInfo cqOne = new LaunchGameRvInfo(1, 1, R.drawable.trophy, 50000);
        LaunchGameRvInfo cqTwo = new LaunchGameRvInfo(2, 0, R.drawable.coin, 50000);
        LaunchGameRvInfo cqThree = new LaunchGameRvInfo(3, 0, R.drawable.diamond, 50000);
        selectedCq = cqOne;

        cqList.add(cqOne);
        cqList.add(cqTwo);
        cqList.add(cqThree);

        cqAdapter = new LaunchGameCqAdapter(cqList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        binding.rvCq.setLayoutManager(gridLayoutManager);
        binding.rvCq.setHasFixedSize(true);
        binding.rvCq.setAdapter(cqAdapter);
        cqAdapter.setOnCqItemClickListener(this::selectCq);
    }

    /**
     * Copies the rock-paper-scissors gifts from GiftManager, clearing each select flag and
     * flagging only index 0. The flags are set on the objects GiftManager returns.
     */
    private void initGiftList() {
        giftList = new ArrayList<>();

        List<Gift> docileGifts = GiftManager.getInstance(getActivity()).getRoshamboGifts();
        if (!MediaUtil.isEmpty(docileGifts)) {
            for (int i = 0; i < docileGifts.size(); i++) {
                docileGifts.get(i).setSelect(false);
                if (i == 0) {
                    docileGifts.get(i).setSelect(true);
                }
                giftList.add(docileGifts.get(i));
            }
        }

        // An empty gift list leaves selectedGift unchanged, so the start button may still see an
        // earlier gift.
        if (!MediaUtil.isEmpty(giftList)) {
            selectedGift = giftList.get(0);
        }

        giftAdapter = new LaunchGameGiftAdapter(giftList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        binding.rvGift.setLayoutManager(gridLayoutManager);
        binding.rvGift.setHasFixedSize(true);
        binding.rvGift.setAdapter(giftAdapter);
        giftAdapter.setOnGiftClickListener(this::selectGift);
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * Creates both user lists and binds the adapter to selectedUsers. This must run before
     * loadRoomUsers, which clears and fills that list.
     */
    private void initUserList() {
        selectedUsers = new ArrayList<>();
        roomUsers = new ArrayList<>();

        roomUserAdapter = new LaunchGameRoomUserAdapter(selectedUsers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.rvRoomUser.setLayoutManager(linearLayoutManager);
        binding.rvRoomUser.setHasFixedSize(true);
        binding.rvRoomUser.setAdapter(roomUserAdapter);
        roomUserAdapter.setOnRoomUserClickListener(new LaunchGameRoomUserAdapter.RoomUserClickListener() {
            @Override
            public void onClick(RoomUser roomUser, int position) {
                // Toggles the tapped user's flag and recounts all flags for the label. Example:
                // two flagged rows show has_select_user with 2, and zero shows choose_user.
                roomUser.setIsSelect(roomUser.getIsSelect() == 1 ? 0 : 1);
                if (!MediaUtil.isEmpty(selectedUsers)) {
                    int total = 0;
                    for (RoomUser user : selectedUsers) {
                        if (user.getIsSelect() == 1) {
                            total++;
                        }
                    }
                    if (total == 0) {
                        binding.tvChooseUser.setText(getString(R.string.choose_user));
                    } else {
                        binding.tvChooseUser.setText(getString(R.string.has_select_user, total));
                    }
                }
                roomUserAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so cash events arrive for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            fromSource = arguments.getBoolean("fromSource");
            if (!fromSource) {
                inviteInfo = (RpsInviteInfo) arguments.getSerializable(RpsInviteInfo.class.getSimpleName());
            }
            // The room is read only for type 0 and the voice room only for type 1, so a room
            // passed under a different type is ignored.
            if (type == 0) {
                room = (Room) arguments.getSerializable(Room.class.getSimpleName());
            } else if (type == 1) {
                voiceRoom = (VoiceRoom) arguments.getSerializable(VoiceRoom.class.getSimpleName());
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Neither an outside touch nor back dismisses this dialog. Closing goes through ivClose or
        // a completed send.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Every other method uses binding, so no view work can run before this inflate.
        binding = DataBindingUtil.inflate(inflater, R.layout.anchor_launch_game_fragment, container, false);

        binding.setClickListener(this::onClick);

        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginCash event) {
        User.get().setCash(event.getCash());
        binding.tvCash.setText(String.valueOf(User.get().getCash()));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null == dialog) {
            return;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.DialogSlideAnim;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            // The invitation time comes from config text. A non-numeric value throws
            // NumberFormatException here.
            invitationMinutes = Integer.parseInt(videoConfig.getRoshamboInvitationtime());
        }

        binding.tvCash.setText(String.valueOf(User.get().getCash()));

        if (fromSource) {
            binding.layoutLaunch.setVisibility(View.VISIBLE);
            binding.layoutInvite.setVisibility(View.GONE);

            // The gift list is built before updateTotalPrice because, with tabType 1, the total
            // reads giftList flags. The user list stays empty until tvSelectedUser is tapped.
            initGiftList();
            initCouponList();
            updateTotalPrice();
            initUserList();

            binding.tvMultiplier.setText(multiplier);
            binding.tvChooseUser.setText(getString(R.string.choose_user));
            binding.ivAvatar.setImageURI(Uri.parse("res:///" + R.drawable.defalut_photo));
        } else {
            binding.layoutLaunch.setVisibility(View.GONE);
            binding.layoutInvite.setVisibility(View.VISIBLE);

            if (inviteInfo != null) {
                binding.tvCoin.setText(String.valueOf(inviteInfo.getnCoin()));
                // The invite's count picks a number image by name, for example 3 gives
                // launch_game_num_3.
                binding.ivNum.setImageResource(getNumDrawableId(inviteInfo.getnNum()));

                // nType 1 shows the staked gift's icon when GiftManager knows the gift id. Any
                // other type shows the first coupon image.
                if (inviteInfo.getnType() == 1) {
                    Gift gift = GiftManager.getInstance(getActivity()).getGiftById(inviteInfo.getnGiftId());
                    if (gift != null) {
                        binding.ivStakeIcon.setImageURI(gift.getHotIcon());
                    }
                } else {
                    binding.ivStakeIcon.setImageURI(Uri.parse("res:///" + R.drawable.launch_game_coupon_1));
                }
                binding.tvChooseUser.setText(inviteInfo.getnFromUserName());
                // Total is coin times count, for example 100 × 3 gives 300.
                binding.tvTotalPrice.setText(getString(R.string.total_price, String.valueOf(inviteInfo.getnCoin() * inviteInfo.getnNum())));
            }

            if (type == 0 && room != null) {
                // The inviter is looked up in the room whose type matches. If no user is found,
                // the avatar keeps whatever the layout set.
                RoomUser roomUser = room.findRoomUserById(inviteInfo.getnFromUserIdx());//邀请者信息
                if (roomUser != null) {
                    String photoUrl = roomUser.getPhoto();
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Log.e("ggdgdgfdafaddaf",photoUrl);
                        ImageLoader.loadImage(photoUrl, binding.ivAvatar);
                    } else {
                        binding.ivAvatar.setImageURI(Uri.parse("res:///" + R.drawable.defalut_photo));
                    }
                }
            }

            if (type == 1 && voiceRoom != null) {
                RoomUser roomUser = voiceRoom.getAnchorWithId(inviteInfo.getnFromUserIdx());//邀请者信息
                if (roomUser != null) {
                    String photoUrl = roomUser.getPhoto();
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Log.e("ggdgdgfdafaddaf",photoUrl);
                        ImageLoader.loadImage(photoUrl, binding.ivAvatar);
                    } else {
                        binding.ivAvatar.setImageURI(Uri.parse("res:///" + R.drawable.defalut_photo));
                    }
                }
            }
        }
        // Runs in both modes. The cq list provides selectedCq for either send, and mtype 0 loads
        // the current do-not-disturb state without a toast.
        initCqList();
        editRpsSet(0);
    }
}
