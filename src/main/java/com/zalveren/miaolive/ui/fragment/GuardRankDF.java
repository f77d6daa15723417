/*
 * Shows an anchor's fan-club seat list in a bottom dialog, fetched over HTTP by masteridx.
 * onViewCreated reads anchorIdx, binds GuardAdapter to the companies list and starts requestRank.
 * Both the success and failure callbacks refill that list in place, call initView and then notify
 * the adapter. initView shows the current user's membership or a join button, or an edit button
 * when the user is the anchor, and pads an empty list with a blank row. Join opens OpenGuardDF
 * with the same anchor ids and closes this dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.GuardRankDfBinding;
import com.zalveren.miaolive.model.MyCompany;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.GuardAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.MediaUtil;

public class GuardRankDF extends BaseDialogFragment {
    private GuardRankDfBinding binding;
    /**
     * Set in onViewCreated from the arguments, 0 when there are none.
     */
    private int anchorIdx;
    private GuardAdapter adapter;
    /**
     * The same list object is handed to GuardAdapter; it is only cleared and refilled, never
     * reassigned, so the adapter sees every change.
     */
    private List<MyCompany> companies = new ArrayList<>();
    /**
     * The current user's num from their entry; 0 means no entry was found.
     */
    private int fanNum = 0;
    private String fansExp;

    public static GuardRankDF newInstance(int anchorIdx, int anchorRoomId) {
        GuardRankDF df = new GuardRankDF();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_idx", anchorIdx);
        bundle.putInt("anchor_room_id", anchorRoomId);
        df.setArguments(bundle);
        return df;
    }

    /**
     * Parses the result only when code is 100 and the body is non-empty; any other code, or a
     * failure, leaves an empty list. Both callbacks return early once the fragment has no
     * activity.
     */
    private void requestRank() {
        HttpRequest request = new HttpRequest("https://home.service.example/Fans/Get_FanClubSeatsList");
        request.addParam("masteridx", anchorIdx);
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String method, Exception e) {
                super.onFailed(method, e);
                if (getActivity() == null) return;
                companies.clear();
                initView();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(int code, String result) {
                if (getActivity() == null) return;
                companies.clear();
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    ArrayList<MyCompany> items = JsonUtils.fromJsonList(result, MyCompany[].class);
                    companies.addAll(items);
                }
                initView();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Passes the room id (0 without arguments) and anchorIdx to OpenGuardDF, adds it without a
     * container, commits allowing state loss, then dismisses this dialog.
     */
    private void openGuardDialog() {
        OpenGuardDF df = new OpenGuardDF();
        Bundle bundle = new Bundle();
        Bundle b = getArguments();
        int roomId = 0;
        if (null != b) {
            roomId = b.getInt("anchor_room_id");
        }
        bundle.putInt("anchor_room_id", roomId);
        bundle.putInt("anchor_idx", anchorIdx);
        df.setArguments(bundle);
        FragmentManager manager = requireFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(df, "openGuardDF");
        ft.commitAllowingStateLoss();
        dismiss();
    }

    /**
     * Finds the current user's entry by idx (the first match wins) and sets the join, status, edit
     * and self-panel views from it.
     */
    private void initView() {
        boolean isMedal = false;
        if (!MediaUtil.isEmpty(companies)) {
            for (MyCompany m : companies) {
                if (m.getUseridx() == User.get().getIdx()) {
                    fanNum = m.getNum();
                    isMedal = true;
                    fansExp = m.getFansexp();
                    break;
                }
            }
        }
        if (isMedal) {
            binding.joinButton.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.VISIBLE);
            binding.statusText.setText(getString(R.string.fan_club_nobility, fansExp));
            binding.statusText.setTextColor(getResources().getColor(R.color.colorAccent));
            binding.fanNumText.setVisibility(View.VISIBLE);
        } else {
            binding.joinButton.setText(getString(R.string.colon));
            binding.joinButton.setVisibility(View.VISIBLE);
            binding.statusText.setVisibility(View.GONE);
            binding.fanNumText.setVisibility(View.GONE);
        }
        // The count is computed before the blank placeholder row is added, so an empty list shows
        // 0.
        binding.countText.setText(getString(R.string.fan_club_join_count, MediaUtil.isEmpty(companies) ? 0 : companies.size()));
        // The anchor sees only the edit button; the self panel, join button and status are hidden.
        if (User.get().getIdx() == anchorIdx) {  // 主播
            binding.otherPanel.setVisibility(View.GONE);
            binding.joinButton.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
            binding.editButton.setVisibility(View.VISIBLE);
        } else {
            binding.editButton.setVisibility(View.GONE);
            binding.otherPanel.setVisibility(View.VISIBLE);
            if (fanNum == 0) {
                binding.rankText.setText(getString(R.string.fan_club_rank_top_10));
                binding.fanNumText.setVisibility(View.GONE);
            } else {
                // With a fan number, the nickname is re-anchored between badge_image and
                // group_right, and the top-10 text is blanked.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.nicknameText.getLayoutParams();
                layoutParams.topToTop = R.id.group_right;
                layoutParams.bottomToBottom = R.id.group_right;
                layoutParams.startToEnd = R.id.badge_image;
                layoutParams.leftMargin = AndroidUtils.dpToPx(5.0F);
                layoutParams.bottomMargin = AndroidUtils.dpToPx(2.0F);
                layoutParams.endToStart = R.id.group_right;
                binding.nicknameText.setLayoutParams(layoutParams);
                binding.rankText.setText("");
                binding.fanNumText.setText(String.valueOf(fanNum));
            }
            binding.nicknameText.setText(User.get().getNickname());
            binding.avatar.setImage(User.get().getPhoto());
        }
        // An empty result shows emptyView and adds one blank MyCompany, so the list still renders
        // a row.
        if (companies.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            companies.add(new MyCompany());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.guard_rank_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bottom-anchored window, full width and 422dp tall.
        setWindowAttr(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT,
                AndroidUtils.dpToPx(422.0F));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.sendButton.setEnabled(false);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        // Positions 1 and 2 take one of the two columns each, so they sit side by side; every
        // other row spans the full width.
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 1 || position == 2) {
                    return 1;
                }
                return 2;
            }
        });
        Bundle bundle = getArguments();
        // anchorIdx must be set before requestRank sends it as masteridx.
        anchorIdx = bundle != null ? bundle.getInt("anchor_idx") : 0;
        adapter = new GuardAdapter(getContext(), companies);
        binding.recyclerView.setLayoutManager(gm);
        binding.recyclerView.setAdapter(adapter);
        binding.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuardDialog();
            }
        });
        ImageView badgeImage = binding.badgeImage;
        User.get().getIdx();
        badgeImage.setVisibility(View.GONE);
        binding.editButton.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) return;
            EditMedalNameDF.newInstance().fasterShow(requireFragmentManager());
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves headerView by the same dx and dy as the list, so it scrolls along with it.
                binding.headerView.scrollBy(dx, dy);
            }
        });
        // Runs last, after the adapter is attached, because both callbacks call
        // adapter.notifyDataSetChanged.
        requestRank();
    }
}
