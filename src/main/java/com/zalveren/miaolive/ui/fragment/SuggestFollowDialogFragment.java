/*
 * Shows a centered 300 × 450 dp dialog with suggested anchors in a three-column grid, starting
 * from the "followData" list in the arguments and refilled from the server on open and on the
 * change button. A tap flips an item's select flag. The follow button sends the ids of items whose
 * flag is false as a comma-separated list. On code 100 it adds that count to UnreadCounter, and it
 * dismisses after any reply. followList is the one list shared by the adapter, the toggle logic
 * and the follow request.
 */
package com.zalveren.miaolive.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentSuggestFollowBinding;
import com.zalveren.miaolive.model.SuggestFollowBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.SuggestFollowAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.UnreadCounter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.ClickThrottle;

public class SuggestFollowDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private SuggestFollowAdapter adapter;
    private FragmentSuggestFollowBinding binding;
    private List<SuggestFollowBean> followList;
    /**
     * Set in onClick before the request and read in its callback, so it holds the count sent with
     * the latest request.
     */
    private int followCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_suggest_follow, container, false);
        binding.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        //此处得到dialog，并对Dialog设置属性
        Dialog dialog =getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = AndroidUtils.dpToPx(300);
        layoutParams.height = AndroidUtils.dpToPx(450);
        layoutParams.windowAnimations = R.style.BottomAnimationStyle;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @SuppressLint("CheckResult")
    private void loadRecommendedAnchors() {
        HttpRequest httpRequest = new HttpRequest("https://api.example/Fans/GetRecAnchorList");
        httpRequest.addIntParam("platformId", 1);
        httpRequest.addIntParam("page", 1);
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String result) {
                // Clears and refills the same list the adapter holds, so notifyDataSetChanged is
                // enough to show the new anchors.
                if (code == 100 && result != null && !"".equals(result)) {
                    followList.clear();
                    List<SuggestFollowBean> list = JsonUtils.fromJsonList(result, SuggestFollowBean[].class);
                    followList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * After flipping the flag it counts items still unflagged. If none remain, nothing would be
     * followed and the button reads cancel; otherwise it reads follow selected.
     */
    private void toggleItemSelection(ViewGroup parent, View view, SuggestFollowBean data, int position) {
        data.setSelect(!data.isSelect());
        adapter.notifyItemChanged(position);
        int notSelect = 0;
        for (SuggestFollowBean bean : followList) {
            if (!bean.isSelect()) notSelect ++;
        }
        if (notSelect <= 0) binding.followButton.setText(R.string.cancel);
        else binding.followButton.setText(R.string.follow_selected);
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The adapter receives this same list reference, so later in-place refills show up in
            // the grid.
            followList = bundle.getParcelableArrayList("followData");
        }
        adapter = new SuggestFollowAdapter(followList);
        binding.suggestRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3, RecyclerView.VERTICAL,false));
        binding.suggestRecyclerView.addItemDecoration(new SpacingItemDecoration());
        binding.suggestRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, view, data, position) -> toggleItemSelection(parent, view, data, position));
        loadRecommendedAnchors();
    }

    @Override
    public void onClick(View v) {
        // Taps the throttle reports as rapid are dropped, which prevents duplicate loads or follow
        // requests.
        if (ClickThrottle.isRapidClick()) return;
        if (v.getId() == R.id.change_change) {
            loadRecommendedAnchors();
        } else if (v.getId() == R.id.follow_button) {
            StringBuilder builder = new StringBuilder();
            followCount = 0;
            // Collects unflagged items. For example, ids 11 and 22 unflagged give "11,22," with
            // followCount 2; the trailing comma is removed below, leaving "11,22".
            for (SuggestFollowBean bean : followList) {
                if (!bean.isSelect()) {
                    followCount ++;
                    builder.append(bean.getUseridx()).append(",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                HttpRequest httpRequest = new HttpRequest("https://api.example/Fans/AddFollows");
                httpRequest.addIntParam("useridx", User.get().getIdx());
                httpRequest.addStringParam("fuseridxlist", builder.toString());
                RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(int code, String result) {
                        if (code == 100) UnreadCounter.getInstance().add(followCount);
                        // Dismisses after any reply; only code 100 updates the counter.
                        dismiss();
                    }
                });
            } else {
                dismiss();
            }
        }
    }


    /**
     * Adds a 10 dp right gap to each cell except positions 2, 5 and 8, which are the right-hand
     * column of the first three rows in the three-column grid.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 2 || position == 5 || position == 8) {
                outRect.right = 0;
            } else {
                outRect.right = AndroidUtils.dpToPx(10);
            }
        }
    }
}
