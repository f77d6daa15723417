/*
 * Dialog pinned to the bottom of the screen that lists moderation actions for one voice-room seat
 * or user and carries out the one tapped. onViewCreated builds the adapter and then calls
 * initBundle, which reads the arguments from getInstance, works out the viewer (myUser), the
 * target (otherUser) and whether the target is found among the room's anchors (isLines). It then
 * calls updateInfo, which fills two parallel lists: action ids in mIntegers and labels in mList.
 * The adapter shows mList, and sendSocket maps a tapped position back through mIntegers to a
 * socket request, a confirmation dialog, an EventBus event or the report screen, then dismisses.
 */
package com.zalveren.miaolive.voice.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VoiceManagerBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceBsOptEvent;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.adapter.VoiceManagerAdapter;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.DialogHelper;

public class VoiceManagerDF extends BaseDialogFragment {

    private RoomUser seatInfo;
    private boolean isManager;

    private VoiceManagerBinding mBinding;
    private VoiceManagerAdapter adapter;
    /**
     * Labels shown by the adapter; the entry at index i belongs to the action id at index i of
     * mIntegers, because both lists are appended together in addCollections and cleared together
     * in updateInfo.
     */
    private List<String> mList = new LinkedList<>();
    private List<Integer> mIntegers = new LinkedList<>();


    private RoomUser myUser, otherUser;
    private VoiceRoom voiceRoom;
    /**
     * True when the target is found among the room's anchors; it is set in initBundle and picks
     * the branch taken in lineStatus.
     */
    private boolean isLines;

    /**
     * Appends the id and its label in one step so their indexes stay aligned; the order of calls
     * is the order shown on screen.
     */
    private void addCollections(int ids, String string) {
        mIntegers.add(ids);
        mList.add(string);
    }

    /**
     * The seat and the manager flag go into the fragment arguments rather than fields, so they can
     * be read back in initBundle.
     */
    public static VoiceManagerDF getInstance(RoomUser user, boolean isManager) {
        VoiceManagerDF df = new VoiceManagerDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("voice_seat", user);
        bundle.putBoolean("voice_manager", isManager);
        df.setArguments(bundle);
        return df;
    }

    private void initBundle() {
        if (getArguments() == null) return;
        Bundle bundle = getArguments();
        seatInfo = (RoomUser) bundle.getSerializable("voice_seat");
        isManager = bundle.getBoolean("voice_manager");

        // myUser is null when the viewer is not found in the room's user list.
        myUser = voiceRoom.getRoom().findRoomUserById(User.get().getIdx());

        // For a user level of 2, a missing room entry is replaced by a new RoomUser that carries
        // only the viewer's idx and level, so updateInfo still has a user to check.
        if (AppHolder.getInstance().getUserLevel() == 2) {
            if (myUser == null) {
                if (myUser == null){
                    myUser = new RoomUser();
                }
                myUser.setUserIdx(User.get().getIdx());
                myUser.setLevel(User.get().getLevel());
            }
        }

        // In manager mode the target is the viewer and isLines is forced false, so lineStatus
        // takes its manager branch.
        if (isManager) {
            otherUser = myUser;
            isLines = false;
        } else {
            otherUser = seatInfo;
            // The id falls back to idx when userIdx is 0, e.g. a seat with userIdx 0 and idx 42 is
            // looked up as 42; the same rule picks the target id throughout this class.
            RoomUser roomUser = voiceRoom.getAnchorWithId(seatInfo.getUserIdx() == 0 ? seatInfo.getIdx() : seatInfo.getUserIdx());
            isLines = roomUser != null;
        }

        updateInfo();

    }


    /**
     * 邀请上麦或设为管理
     *
     * @param type 0: 邀请上麦(60) 1: 设为管理(50)
     */
    private void inviateManager(int type) {
        String title = null;
        if (type == 0) {
            title = getString(R.string.mic_up_tips, otherUser.getNickname(), getString(R.string.put_up_mic));
        } else if (type == 1) {
            title = getString(R.string.mic_up_tips, otherUser.getNickname(), getString(R.string.make_manager));
        }
        // The request is sent only when the user confirms; type 1 sends role 50 and every other
        // type sends 60.
        DialogHelper.getInstance().showMessageDialog(getContext(), title, () -> BaseSocket.getInstance().voiceAddRoomAdmin(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx(), type == 1 ? 50 : 60));
    }

    /**
     * Appends actions after the ones updateInfo has already added; the report entry (13) is always
     * appended last.
     */
    private void lineStatus() {
        //点击已上麦
        if (isLines) {
            RoomUser roomUser = voiceRoom.getAnchorWithId(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx());
            // If the target is no longer found among the anchors, this returns before adding any
            // entry, including the report entry.
            if (roomUser == null) return;
            {
                // 挂断
                addCollections(2, getString(R.string.hang_up));
                // 解除连线
                addCollections(12, getString(R.string.get_un_connect));
                // Forbid chat is offered only while the target is not already forbidden; this menu
                // has no entry for lifting it.
                if (!otherUser.isIsforbid()) {
                    // 禁言
                    addCollections(3, getString(R.string.mic_forbid));
                }
            }
            // 踢人房间
            addCollections(11, getString(R.string.kick_off));
            // 封禁座位
            addCollections(4, getString(R.string.lock_square));
            // 禁麦
            if (!roomUser.isCloseTalk()) {
                // Ban or unban follows this anchor entry's closeTalk flag, whereas the manager
                // branch reads the flag from seatInfo.
                addCollections(5, getString(R.string.mic_ban));
            } else {
                addCollections(6, getString(R.string.mic_un_ban));
            }

        } else if (isManager) {
            // 不在麦上时静麦
            if (voiceRoom.getAnchorWithId(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx()) == null) {
                // Silent mic is offered only when the target is not found among the anchors.
                addCollections(8, getString(R.string.silent_mic));
            }
            // 封禁座位
            addCollections(4, getString(R.string.lock_square));
            // 禁麦
            if (!seatInfo.isCloseTalk()) {
                addCollections(5, getString(R.string.mic_ban));
            } else {
                addCollections(6, getString(R.string.mic_un_ban));
            }
        } else {
            // 选择的用户不在麦上
            addCollections(9, getString(R.string.get_on_mic));
            addCollections(11, getString(R.string.kick_off));
            // 禁言
            if (!otherUser.isIsforbid()) {
                addCollections(3, getString(R.string.mic_forbid));
            }
        }
        addCollections(13, getString(R.string.user_report));
    }

    private void sendSocket(int position) {
        // The position indexes mIntegers because it lines up with the label list the adapter
        // shows.
        int ids = mIntegers.get(position);
        // The anchor is looked up again at tap time so that it reflects the current room; the
        // branches that need it stop when it is null.
        RoomUser roomUser = voiceRoom.getAnchorWithId(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx());

        switch (ids) {

            /*邀请上麦*/
            case 0:
                inviateManager(0);
                break;
            /*设为管理员*/
            case 1:
                inviateManager(1);
                break;
            /*挂断*/
            case 2:
                if (roomUser == null) break;
                BaseSocket.getInstance().voiceRequestPhone(roomUser.getIdx(), roomUser.getPhoneNo(), false);
                break;
            /*禁言*/
            case 3:
                shutupUser();
                break;
            /*封麦*/
            case 4:
                if (isManager) {
                    // In manager mode the phone number comes from the seat itself, so no anchor
                    // lookup is needed.
                    BaseSocket.getInstance().voiceMicLock(seatInfo.getPhoneNo(), true);
                } else {
                    if (roomUser == null) break;
                    BaseSocket.getInstance().voiceMicLock(roomUser.getPhoneNo(), true);
                }
                break;
            /*禁麦*/
            case 5:
                if (isManager) {
                    BaseSocket.getInstance().voiceMicClose(seatInfo.getPhoneNo(), true);
                } else {
                    if (roomUser == null) break;
                    BaseSocket.getInstance().voiceMicClose(roomUser.getPhoneNo(), true);
                }
                break;
            /*解禁*/
            case 6:
                if (isManager) {
                    BaseSocket.getInstance().voiceMicClose(seatInfo.getPhoneNo(), false);
                } else {
                    if (roomUser == null) break;
                    BaseSocket.getInstance().voiceMicClose(roomUser.getPhoneNo(), false);
                }
                break;
            /*静麦*/
            case 8:
                if (isManager) {
                    // Silent mic only acts in manager mode; otherwise the tap just dismisses.
                    BaseSocket.getInstance().voiceRequestPhone(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx(), seatInfo.getPhoneNo(), true);
                }
                break;
            /*上麦*/
            case 9:
                // The on-mic request is sent with phone number 0 and the flag true.
                BaseSocket.getInstance().voiceRequestPhone(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx(), 0, true);
                break;
            /*踢人*/
            case 11:
                kickin();
                break;

            case 12:
                // Disconnecting posts a VoiceBsOptEvent with the target id on the default EventBus
                // instead of making a socket call.
                VoiceBsOptEvent voiceBsOptEvent = new VoiceBsOptEvent();
                voiceBsOptEvent.setToIdx(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx());
                EventBus.getDefault().post(voiceBsOptEvent);
                break;
            /*举报*/
            case 13:
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("anchorIdx", otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx());
                startActivity(intent);
                break;
        }
        // Runs after every case, including unknown ids and the cases that only open a confirmation
        // dialog.
        dismiss();
    }

    public void updateInfo() {
        // Both lists are cleared first so that repeated calls do not duplicate entries.
        mIntegers.clear();
        mList.clear();

        // Without a viewer the list stays empty and the adapter is not notified.
        if (myUser == null) return;

        // A led of 100 or a level of 130 gets invite and set-manager plus lineStatus, a led of 60
        // gets set-manager plus lineStatus, and anyone else gets only report.
        if (myUser.getLed() == 100 || myUser.getLevel() == 130) {

            // Both entries are skipped when the target's led is 50 or the target is already a
            // voice manager.
            if (otherUser.getLed() != 50&&!otherUser.isVoiceManager()) {
                addCollections(0, getString(R.string.mic_up));
                addCollections(1, getString(R.string.set_manager));
            }

            lineStatus();
        } else if (myUser.getLed() == 60) {
            if (otherUser.getLed() != 50&&!otherUser.isVoiceManager()) {
                addCollections(1, getString(R.string.set_manager));
            }

            lineStatus();

        } else {
            addCollections(13, getString(R.string.report));
        }

        // The adapter was built on mList itself, so notifying it is enough to show the rebuilt
        // list.
        adapter.notifyDataSetChanged();
    }

    //踢人
    public void kickin() {
        String title = getString(R.string.page_del_guest);
        String left = "";
        // On confirm the target is kicked with code 5; the last callback dismisses this dialog.
        DialogHelper.getInstance().showConfirmDialog(getContext(),title , left, () -> BaseSocket.getInstance().kickOutUser(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx(), 5), this::dismiss);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.voice_manager, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size and gravity are set in onStart because the dialog window exists by then:
        // full width and pinned to the bottom.
        setWindowAttr(Gravity.BOTTOM, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initBundle runs, because updateInfo calls
        // notifyDataSetChanged on it.
        adapter = new VoiceManagerAdapter(mList);
        mBinding.recyclerView.setAdapter(adapter);

        // voiceRoom is assigned before initBundle, which uses it for every lookup.
        voiceRoom = VoiceRoom.getInstance();

        initBundle();

        adapter.setOnItemClickListener((group, view1, item, position) -> sendSocket(position));
    }

    public void shutupUser() {
        String title = getString(R.string.page_forbid_chat);
        String left = getString(R.string.forbid_voice_chat_tip);
        // On confirm the target's chat is blocked; the explanatory text is passed in as the second
        // string.
        DialogHelper.getInstance().showConfirmDialog(getContext(), title, left, () -> BaseSocket.getInstance().blockChat(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx()), this::dismiss);
    }

    public void unshutupUser() {
        String title = getString(R.string.page_unforbid);
        String left = "";
        // On confirm the target's chat ban is lifted; this is the reverse of shutupUser.
        DialogHelper.getInstance().showConfirmDialog(getContext(), title, left, () -> BaseSocket.getInstance().unForbidUser(otherUser.getUserIdx() == 0 ? otherUser.getIdx() : otherUser.getUserIdx()), this::dismiss);
    }

}
