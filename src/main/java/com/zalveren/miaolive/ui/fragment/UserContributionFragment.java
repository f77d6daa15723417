/*
 * Shows a bottom dialog that ranks the contributors of two anchors in one PK session side by side
 * in a two-column grid. The "lanchor", "ranchor" and "session" arguments drive loadRankList, which
 * runs from page 1 on every resume. On page 1 bindAnchors fills the two anchor headers. On each
 * page appendRankList interleaves both sides into the contributions list, which the adapter shares
 * by reference. Reaching the end calls onLoadMore for the next page until a short page marks the
 * last one. Tapping a header or a cell dismisses the dialog and passes that user id to
 * OnUserSelectedListener, and the follow buttons call followAnchor.
 */
package com.zalveren.miaolive.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentUserContributionBinding;
import com.zalveren.miaolive.model.ContributionBean;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.JsonResponseParser;
import com.zalveren.miaolive.net.ParsedHttpCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.UnreadCounter;

import widget.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.AndroidUtils;

public class UserContributionFragment extends DialogFragment implements LoadMoreListener, View.OnClickListener {

    private FragmentUserContributionBinding binding;

    private ContributionAdapter adapter;
    /**
     * Backing list of the grid, shared with the adapter by reference. Even indexes hold "our"
     * entries and odd indexes hold "side" entries, with null for a cell that has no user, so
     * position parity decides the column.
     */
    private List<ContributionBean.Ourpklist> contributions;
    /**
     * 1-based page sent as "begin". onLoadMore raises it, and onResume sets it back to 1.
     */
    private int page = 1;
    /**
     * Set when a page is shorter than 20 rows on both sides or has no body. After that onLoadMore
     * only shows a toast.
     */
    private boolean isLastPage = false;
    private OnUserSelectedListener listener;

    public UserContributionFragment() {
        contributions = new ArrayList<>();
    }

    /**
     * Callback for grid cells. It dismisses before notifying, and does nothing at all when no
     * listener has been set.
     */
    private void onUserSelected(int userIdx) {
        if (listener != null) {
            dismiss();
            listener.onSelect(userIdx);
        }
    }

    public void setListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tags hold anchor user ids, set in bindAnchors. Before the first page binds they are
        // null and read as 0, so the early-return checks below ignore the click.
        int tagUserIdx = tag != null ? (int) tag : 0;
        switch (v.getId()) {
            case R.id.tv_follow_us:
            case R.id.tv_follow_her:
                //选中或没有uidx后点击
                if (v.isSelected() || tagUserIdx == 0) {
                    return;
                }
                // The clicked view id goes along so followAnchor knows which of the two follow
                // buttons to hide after success.
                followAnchor(v.getId(), tagUserIdx);
                break;
            case R.id.ll_contribution_us:
            case R.id.ll_contribution_her:
                //没有uidx后点击
                if (tagUserIdx == 0) {
                    return;
                }
                dismiss();
                listener.onSelect(tagUserIdx);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_contribution, container, false);
        //设置Fragment动画
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnim);
        // Click handlers declared in the layout reach onClick through the binding, so they share
        // one switch on the view id.
        binding.setOnClick(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onLoadMore() {
        if (isLastPage) {
            ToastUtil.showText(getString(R.string.data_has_prompt));
        } else {
            page++;
            loadRankList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1. appendRankList clears the list when page is 1, so
        // coming back does not duplicate rows.
        page = 1;
        loadRankList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is pinned to the bottom at full width with no dim behind it. Its height is
        // 60% of the screen width, so a 1080 px wide screen gives 648 px.
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            //设置遮罩
            layoutParams.dimAmount = 0.0f;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (AndroidUtils.getScreenWidthPx(getActivity()) * 0.6);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, after the binding exists and before onResume's first
        // loadRankList, whose callback calls adapter.notifyDataSetChanged.
        initView();
    }

    private void loadRankList() {
        int anchor = 0;
        int other = 0;
        long pkId = 0;
        // If the arguments are missing, or any of the three values is 0, the dialog closes without
        // sending a request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchor = bundle.getInt("lanchor");
            other = bundle.getInt("ranchor");
            pkId = bundle.getLong("session");
        }
        if (anchor == 0 || other == 0 || pkId == 0) {
            dismiss();
            return;
        }

        // Hides the left follow button when the current user is the left anchor. bindAnchors
        // applies the same check again once data arrives.
        if (anchor == User.get().getIdx()) {
            binding.tvFollowUs.setVisibility(View.GONE);
        }

        HttpRequest request = new HttpRequest("https://api.example/pk/GetpkRankList");
        request.putInt("begin", page);
        request.putLong("pkid", pkId);
        request.putInt("anchoridx", anchor);
        request.putInt("otheridx", other);
        request.putInt("useridx", User.get().getIdx());
        // Only errorCode 100 is handled. Any other code leaves the list and the paging state
        // untouched.
        RequestHelper.request(request, new HttpCallback<ContributionBean>() {
            @Override
            protected void onSuccess(int errorCode, ContributionBean contributionBean) {
                if (errorCode == 100) {
                    if (contributionBean != null) {
                        // The anchor headers are bound only from the first page. Later pages just
                        // add rows.
                        if (page == 1) {
                            bindAnchors(contributionBean.getOuranchor(), contributionBean.getSideanchor());
                        }
                        appendRankList(contributionBean.getOurpklist(), contributionBean.getSidepklist());
                        List<ContributionBean.Ourpklist> ours = contributionBean.getOurpklist();
                        List<ContributionBean.Sidepklist> sides = contributionBean.getSidepklist();
                        // Page size is taken as 20 rows per side. With 20 ours and 7 sides paging
                        // continues; with 12 ours and 7 sides this is the last page.
                        if (Math.max(ours == null ? 0 : ours.size(), sides == null ? 0 : sides.size()) < 20) {
                            isLastPage = true;
                        }
                    } else {
                        isLastPage = true;
                        // The page counter steps back on an empty body, so a failed page 3 leaves
                        // page at 2.
                        if (page > 1) {
                            --page;
                        }
                        ToastUtil.showText(getString(R.string.data_has_prompt));
                    }
                }
            }
        });
    }

    /**
     * Fills the two headers from page 1. An empty picture falls back to the bundled default
     * avatar. Each header container and follow button is tagged with that anchor's user id for
     * onClick. A follow button shows only when isfollow is 0, and the left one also needs the
     * anchor not to be the current user.
     */
    private void bindAnchors(ContributionBean.Ouranchor ouranchor, ContributionBean.Sideanchor sideranchor) {
        String bignicWe = ouranchor.getBigpic();
        String bignicHer = sideranchor.getBigpic();
        if (TextUtils.isEmpty(bignicWe)) {
            binding.ivAvatarUs.setImageURI(Uri.parse("res:///" + R.drawable.ic_pk_avatar_default_small));
        } else {
            ImageLoader.loadImage(bignicWe, binding.ivAvatarUs);
        }

        if (TextUtils.isEmpty(bignicHer)) {
            binding.ivAvatarHer.setImageURI(Uri.parse("res:///" + R.drawable.ic_pk_avatar_default_small));
        } else {
            ImageLoader.loadImage(bignicHer, binding.ivAvatarHer);
        }

        binding.llContributionUs.setTag(ouranchor.getUseridx());
        binding.llContributionHer.setTag(sideranchor.getUseridx());

        binding.tvNameUs.setText(ouranchor.getMyname());
        binding.tvFollowUs.setTag(ouranchor.getUseridx());
        binding.tvNameHer.setText(sideranchor.getMyname());
        binding.tvFollowHer.setTag(sideranchor.getUseridx());

        binding.levelUs.setGradeIcons(ouranchor.getLevel(), ouranchor.getGrade());
        binding.levelHer.setGradeIcons(sideranchor.getLevel(), sideranchor.getGrade());


        if (ouranchor.getIsfollow() == 0 && ouranchor.getUseridx() != User.get().getIdx()) {
            binding.tvFollowUs.setText(R.string.follow);
            binding.tvFollowUs.setVisibility(View.VISIBLE);
        } else {
            binding.tvFollowUs.setVisibility(View.GONE);
        }

        if (sideranchor.getIsfollow() == 0) {
            binding.tvFollowHer.setText(R.string.follow);
            binding.tvFollowHer.setVisibility(View.VISIBLE);
        } else {
            binding.tvFollowHer.setVisibility(View.GONE);
        }
    }

    /**
     * Merges one page into the flat list, ours then sides, row by row, padding the shorter side
     * with null. For example 3 ours and 1 side give [o0, s0, o1, null, o2, null], so the left
     * column lists ours and the right lists sides. Null inputs count as empty.
     */
    private void appendRankList(List<ContributionBean.Ourpklist> ours, List<ContributionBean.Sidepklist> sides) {
        if (ours == null) {
            ours = new ArrayList<>();
        }
        if (sides == null) {
            sides = new ArrayList<>();
        }
        if (page == 1) {
            contributions.clear();
        }
        int size = Math.max(ours.size(), sides.size());
        for (int i = 0; i < size; i++) {
            if (i < ours.size()) {
                contributions.add(ours.get(i));
            } else {
                contributions.add(null);
            }

            if (i < sides.size()) {
                // Side entries are copied field by field into Ourpklist so the single list and
                // adapter deal with one type.
                ContributionBean.Ourpklist ourpklist = new ContributionBean.Ourpklist();

                ContributionBean.Sidepklist sidepklist = sides.get(i);
                ourpklist.setBigpic(sidepklist.getBigpic());
                ourpklist.setCustomernum(sidepklist.getCustomernum());
                ourpklist.setGrade(sidepklist.getGrade());
                ourpklist.setIsfollow(sidepklist.getIsfollow());
                ourpklist.setLevel(sidepklist.getLevel());
                ourpklist.setMyname(sidepklist.getMyname());
                ourpklist.setUseridx(sidepklist.getUseridx());
                ourpklist.setStype(sidepklist.getStype());

                contributions.add(ourpklist);
            } else {
                contributions.add(null);
            }
        }
        // A full refresh is used because page 1 clears the list and later pages append to it.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // Two spans match the interleaving in appendRankList: even positions fall in the left
        // column, odd in the right.
        binding.rvContribution.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rvContribution.setOnLoadMoreListener(this);
        adapter = new ContributionAdapter(contributions);
        binding.rvContribution.setAdapter(adapter);

        adapter.setItemListener(this::onUserSelected);
    }

    /**
     * Sends a follow request with flag 1 from the current user to userIdx. Only on response code
     * 100 does it tell the socket, hide the tapped follow button and increment the unread counter.
     * A null user or a zero id sends nothing.
     */
    private void followAnchor(int seletedId, int userIdx) {
        User user = User.get();
        if (user == null || userIdx == 0) {
            return;
        }
        ApiClient.getInstance().setFollowing(user.getIdx(), userIdx, 1, new ParsedHttpCallback<Response>(new JsonResponseParser()) {
            @Override
            public void onSuccess(Response response) {
                if (response != null && response.getCode() == 100) {
                    BaseSocket.getInstance().attentionUser(userIdx, true);
                    if (seletedId == R.id.tv_follow_us) {
                        binding.tvFollowUs.setVisibility(View.GONE);
                    } else {
                        binding.tvFollowHer.setVisibility(View.GONE);
                    }
                    UnreadCounter.getInstance().increment();
                }
            }
        });
    }

    /**
     * Renders the shared contributions list. A null entry is shown as a placeholder cell and a
     * non-null one as a contributor card.
     */
    private class ContributionAdapter extends RecyclerView.Adapter<ContributionViewHolder> {

        private List<ContributionBean.Ourpklist> items;
        private OnItemClickListener itemListener;

        public ContributionAdapter(@NonNull List<ContributionBean.Ourpklist> items) {
            this.items = items;
        }

        /**
         * Reports only the entry's user id. The fragment wires this to onUserSelected in initView.
         */
        private void onItemClicked(ContributionBean.Ourpklist ourpklist, View v) {
            //扩展设置点击事件
            if (itemListener != null) {
                itemListener.onItemClick(ourpklist.getUseridx());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ContributionViewHolder holder, int position) {

            ContributionBean.Ourpklist ourpklist = items.get(position);
            // For a null row only the level and rank views are hidden and the placeholder shown.
            // The other views are not set here.
            if (ourpklist == null) {
                holder.placeholderView.setVisibility(View.VISIBLE);
                holder.levelView.setVisibility(View.GONE);
                holder.rankView.setVisibility(View.GONE);
            } else {
                holder.placeholderView.setVisibility(View.GONE);
                holder.levelView.setVisibility(View.VISIBLE);
                holder.rankView.setVisibility(View.VISIBLE);
                String bignic = ourpklist.getBigpic();
                if (TextUtils.isEmpty(bignic)) {
                    holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.ic_pk_avatar_default_small));
                } else {
                    ImageLoader.loadImage(bignic, holder.avatar);
                }
                holder.levelView.setGradeIcons(ourpklist.getLevel(), ourpklist.getGrade());
                holder.nameView.setText(ourpklist.getMyname());
                // For example a customernum of 25 shows "25Coupon".
                holder.couponView.setText(String.format("%dCoupon", ourpklist.getCustomernum()));

                holder.itemView.setOnClickListener(v -> onItemClicked(ourpklist, v));
            }


        }

        @Override
        public int getItemCount() {
            // Pads the shared list with nulls until it has at least 10 entries, so a short or
            // empty result still fills the grid with placeholders. For example 4 items get 6 nulls
            // appended and the count is 10. The padding is written into the fragment's
            // contributions list itself.
            if (items.size() < 10) {
                for (int i = items.size(); i < 10; i++) {
                    items.add(null);
                }
                return items.size();
            } else {
                return items.size();
            }
        }

        @Override
        @NonNull
        public ContributionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_contribution, parent, false);
            return new ContributionViewHolder(view);
        }

        public void setItemListener(OnItemClickListener itemListener) {
            this.itemListener = itemListener;
        }
    }

    /**
     * Looks up the views of one item_contribution row once, so onBindViewHolder can set them
     * without searching again.
     */
    private class ContributionViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nameView;
        TextView couponView;
        GradeLevelView levelView;
        TextView placeholderView;
        TextView rankView;


        public ContributionViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_nick);
            couponView = itemView.findViewById(R.id.tv_count);
            levelView = itemView.findViewById(R.id.ll_level);
            placeholderView = itemView.findViewById(R.id.tv_place_holder);
            rankView = itemView.findViewById(R.id.tv_place);

        }
    }

    /**
     * Receives the user id of the anchor header or contributor cell that was tapped. It is called
     * after the dialog is dismissed.
     */
    public interface OnUserSelectedListener {
        void onSelect(int userIdx);
    }

    public interface OnItemClickListener {
        void onItemClick(int userIdx);
    }
}
