/*
 * Lists the anchors the user follows in a four-column grid and starts a PK invite with one of
 * them. Each onResume posts an encrypted request, and its callback stores the allowed PK times
 * string and fills the shared anchors list, or shows the empty container. Tapping an anchor opens
 * PkChooseTimeDialogFragment with those times. A chosen time above 0 leads to a confirm dialog,
 * whose positive button sends the invite over BaseSocket and closes the parent PkDialogFragment.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatetor.mcat.databinding.PkFollowAnchorLayoutBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.PkFollowAnchor;
import com.zalveren.miaolive.model.PkFollowAnchorInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.PkFollowAnchorAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;
import app.util.ToastUtil;
import app.util.MediaUtil;

public class PkFollowAnchorFragment extends Fragment implements PkFollowAnchorAdapter.OnAnchorSelectedListener {

    private PkFollowAnchorLayoutBinding binding;
    private AlertDialog dialog;
    /**
     * Comma-separated times from the last successful load; null until then. It is passed unchanged
     * to the time dialog.
     */
    private String pkTime;
    private List<PkFollowAnchor> anchors;
    private PkFollowAnchorAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_follow_anchor_layout, container, false);
        return binding.getRoot();
    }
    /**
     * Runs on every resume, so coming back to this page refreshes the list.
     */
    private void loadFollowList() {
        HttpRequest request = new HttpRequest("https://api.streaming.example/pk/getMyFollowPkUserList");
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String code, Exception e) {
                super.onFailed(code, e);
                // getActivity is checked because the callback may arrive after the fragment has
                // left its activity.
                if (getActivity() != null)
                    ToastUtil.showText(getActivity().getString(R.string.no_lianmai_permission));
            }

            @Override
            protected void onSuccess(int code, String data) {

                // Only code 100 with a non-empty body is read as a list; any other result shows
                // the empty container and hides the grid.
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    if (getActivity() == null) return;
                    PkFollowAnchorInfo anchorInfo = JsonUtils.fromJson2(data, PkFollowAnchorInfo.class);
                    if (anchorInfo == null) return;
                    pkTime = anchorInfo.getPkstime();
                    List<PkFollowAnchor> anchorList = anchorInfo.getPkfollowlist();
                    // Clearing before refilling makes repeated loads replace the list rather than
                    // append to it. The list object stays the one the adapter was built with.
                    anchors.clear();
                    if (MediaUtil.isEmpty(anchorList)) {
                        binding.container.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        binding.container.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        anchors.addAll(anchorList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    binding.container.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void dismissDialog(DialogInterface dialog, int which){
        // Forgets the dialog reference so a later confirm builds a fresh one.
        this.dialog = null;
    }

    private void sendInvite(int i, PkFollowAnchor anchor, DialogInterface dialog, int which){
        // Sends the invite with the chosen time i and the anchor's user index, room id, name,
        // small picture and server id.
        BaseSocket.getInstance().pkInvite(i, anchor.getUserIdx(), anchor.getRoomId(), anchor.getAnchorName(), anchor.getSmallPic(), anchor.getServerId(), 0);
        this.dialog = null;
        // This page lives in PkDialogFragment's ViewPager, so the parent is that dialog. It is
        // closed once the invite is out, even after state has been saved.
        PkDialogFragment pkDialogFragment = (PkDialogFragment) getParentFragment();
        if (pkDialogFragment != null && pkDialogFragment.isAdded() && pkDialogFragment.isShowing())
            pkDialogFragment.dismissAllowingStateLoss();
        // Sets current room id 1 in AppHolder, the same value PkRandomFragment sets when a random
        // PK starts.
        AppHolder.getInstance().setCurrentRoomId(1);
    }

    /**
     * 显示约战弹窗
     */
    private void showInviteConfirm(PkFollowAnchor anchor, int i) {
        // Only positive times open the confirm dialog; the time dialog's cancel reports 0, which
        // ends the flow here.
        if (i > 0) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getActivity().getString(R.string.launch_pk_title, anchor.getAnchorName()))
                    .setNegativeButton(R.string.pk_cancel, (dialog, which) -> dismissDialog(dialog,which))
                    .setPositiveButton(R.string.pk_ok, (dialog, which) -> sendInvite(i,anchor,dialog,which))
                    .create();
            // Touches outside do not close the dialog, so one of its two buttons must end it, and
            // both clear the dialog field.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }



    private void initView() {
        // anchors must exist before loadFollowList's callback runs, because that callback clears
        // and fills this same list.
        anchors = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new PkFollowAnchorAdapter(getActivity(), anchors);
        binding.recyclerView.setAdapter(adapter);
        adapter.setAnchorListener(this);
    }

    @Override
    public void onAnchorSelected(PkFollowAnchor anchor) {
        if (getActivity() == null)
            return;
        // Each tap builds a new time dialog from pkTime as it stood after the last load.
        PkChooseTimeDialogFragment timeDialog = PkChooseTimeDialogFragment.newInstance(pkTime);
        if (timeDialog != null && timeDialog.isShowing())
            return;
        // Shown on the child fragment manager. The listener is attached right after, before any
        // tap can reach it.
        // Shown right after the anchor's tap passed the repeat-tap check, so without that check.
        timeDialog.fasterShow(getChildFragmentManager());
        // The anchor is captured here so the later time choice is paired with the anchor that was
        // tapped.
        timeDialog.setListener(time -> showInviteConfirm(anchor, time));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFollowList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before onResume, so the grid and adapter are ready when the first load returns.
        initView();
    }
}
