/*
 * Popup that lets the user pick gift receivers from a list of room users shown with their checked
 * flags. Tapping a row checks that row and unchecks all others, so after any tap at most one user
 * stays selected. On dismissal the checked users are collected and passed to the listener from
 * setOnNativeDismissListener, which must be set before the popup closes. show places the popup
 * above a view, and updateAnchor removes a user and closes the popup once one or no row is left.
 */
package com.zalveren.miaolive.voice.df;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.GiftReceiverDfBinding;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.util.MultiLanguageService;
import com.zalveren.miaolive.voice.adapter.GiftReceiverAdapter;
import com.zalveren.miaolive.voice.bean.GiftRoomUser;
import com.zalveren.miaolive.voice.view.BottomDecoration;

import java.util.LinkedList;
import java.util.List;

import app.util.AndroidUtils;

/**
 * 礼物接收人选择PopupWindow
 */
public class GiftReceivePopupWindow extends PopupWindow {

    private Context mContext;
    /**
     * This is the same list object the caller passed in, so checks and removals here change the
     * caller's data and what the dismiss listener reads.
     */
    private List<GiftRoomUser> giftRoomUsers;
    private List<RoomUser> mUsers;
    private GiftReceiverAdapter adapter;
    private GiftReceiverDfBinding mBinding;
    private OnDismissListener mOnDismissListener;


    public GiftReceivePopupWindow(Context context, List<GiftRoomUser> users) {
        this.mContext = context;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.gift_receiver_df, null, false);
        setContentView(mBinding.getRoot());

        MultiLanguageService.Companion.applyLanguage(context);
        setWidth(AndroidUtils.dpToPx(108.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_voice_receiver_df_bg));
        setAnimationStyle(R.style.PopupWindowAnimation);
        giftRoomUsers = users;
        initView(context);
        // Reuses mUsers on every dismissal and clears it first, so the listener gets a list that
        // this popup refills the next time it is dismissed.
        setOnDismissListener(() -> {
            if (mUsers == null) {
                mUsers = new LinkedList<>();
            }
            mUsers.clear();
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck()) {
                    mUsers.add(users.get(i).getRoomUser());
                }
            }
            mOnDismissListener.onDismiss(mUsers);
        });
    }


    private void initView(Context context) {
        if (giftRoomUsers == null) {
            return;
        }
        RecyclerView receiverList = mBinding.receiverList;
        receiverList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftReceiverAdapter(mContext, giftRoomUsers);
        receiverList.setAdapter(adapter);
        receiverList.addItemDecoration(new BottomDecoration(context, 0xFF494949, 1.0F));

        // Example with three rows: checking row 1 gives false, true, false; unchecking it leaves
        // all three false.
        adapter.setOnCheckedChangeListener((checked, position) -> {
            for (int i = 0; i < giftRoomUsers.size(); i++) {
                if (position == i) {
                    giftRoomUsers.get(i).setCheck(checked);
                } else {
                    giftRoomUsers.get(i).setCheck(false);
                }
            }

            // Refreshing while the RecyclerView is computing layout would throw, so the refresh is
            // skipped then; the idle-scroll listener below redraws later.
            if (!receiverList.isComputingLayout()) {
                notifyDataSetChanged();
            }
        });

        receiverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.isComputingLayout()) {
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setOnNativeDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    public void show(View anchor, Context context) {
        if (context == null) {
            return;
        }
        // Posted so the anchor has been laid out and its screen position and width are valid.
        anchor.post(() -> {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int bottom = AndroidUtils.getScreenHeightPx(context);
            // The popup's right edge lines up with the anchor's right edge. The y offset, measured
            // up from the screen bottom, is the distance to the anchor's top plus the navigation
            // bar height plus 5dp. For example, a 2000px screen, a 1700px anchor top and a 100px
            // bar give 400px plus 5dp.
            showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, location[0]
                    + anchor.getWidth() - getWidth(), (bottom - location[1])
                    + AndroidUtils.getNavigationBarHeight(context) + AndroidUtils.dpToPx(5.0F));
        });
    }

    public void updateAnchor(RoomUser tempInfo) {
        // Scans from the end and removes only the first match by phone number; if nothing matches,
        // the list is unchanged.
        for (int i = giftRoomUsers.size() - 1; i >= 0; i--) {
            GiftRoomUser roomUser = giftRoomUsers.get(i);
            if (roomUser.getRoomUser() != null
                    && roomUser.getRoomUser().getPhoneNo() == tempInfo.getPhoneNo()) {
                giftRoomUsers.remove(roomUser);
                break;
            }
        }

        if (adapter == null) {
            return;
        }
        // Dismissing here also fires the dismiss listener with the rows that are still checked.
        if (giftRoomUsers.size()<=1){
            dismiss();
        }
        adapter.notifyDataSetChanged();

    }

    public interface OnDismissListener {
        void onDismiss(List<RoomUser> users);
    }
}
