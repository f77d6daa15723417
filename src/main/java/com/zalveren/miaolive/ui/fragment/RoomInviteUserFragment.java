/*
 * Shows a centred dialog for picking fans to invite. The upper list holds candidates loaded from
 * the server or from a search, the lower list holds the picks, and the submit text shows picks
 * against the limit. Both lists are fields shared with their adapters, so each change to fansList
 * or selectedFans is followed by a notify call. Picking moves a fan from the candidates to the
 * picks until selectedCount reaches totalCount, and tapping a pick removes it. Confirming passes
 * the picks, counts and price to OnInviteConfirmListener; for type 0 or 1 a confirm with no picks
 * sends price 0, as does the close icon.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ClickThrottle;
import app.util.KeyboardUtils;
import app.util.MediaUtil;
import app.util.ToastUtil;

import com.quatetor.mcat.databinding.RoomInviteUserLayoutBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FansMe;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.RoomInviteUserAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteUserFragment extends BaseDialogFragment {

    private int isRoom;
    private int type;
    /**
     * Starts from the caller's count, not from selectedFans, which begins empty. Example:
     * selectCount 2 and totalCount 3 leave room for one more pick.
     */
    private int selectedCount;
    /**
     * Limit on picks; selectFan checks it, and confirm checks it again for type 1.
     */
    private int totalCount;
    public OnInviteConfirmListener listener;
    private RoomInviteUserAdapter fansAdapter;
    /**
     * Candidates shown in inviteList. The list is handed to fansAdapter, so it is cleared and
     * refilled in place and is not reassigned after initView.
     */
    private List<Fans> fansList;
    /**
     * Picks shown in userList and passed to the listener on confirm.
     */
    private List<Fans> selectedFans;
    private RoomInviteUserAdapter selectedAdapter;
    private int price;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private RoomInviteUserLayoutBinding binding;

    /**
     * Ignores a fan whose userIdx is already among the picks. This matters because a search
     * refills the candidates without filtering out fans already picked. At the limit it shows a
     * toast and stops. Otherwise it marks the fan selected, moves it from the candidates to the
     * picks and refreshes the ratio text; position is not used.
     */
    private void selectFan(Fans fans, int position) {
        boolean isExistent = false;
        if (!MediaUtil.isEmpty(selectedFans)) {
            for (Fans selectedFan : selectedFans) {
                if (selectedFan.getUserIdx() == fans.getUserIdx()) {
                    isExistent = true;
                    break;
                }
            }
        }
        if (!isExistent) {
            // Example: with totalCount 3 and selectedCount 3, a fourth pick is refused. The check
            // comes before the increment, so this path never takes the count past totalCount.
            if (selectedCount >= totalCount) {
                ToastUtil.showResource(R.string.number_limit_title);
                return;
            }
            selectedCount++;
            fans.setSelect(true);
            if (!MediaUtil.isEmpty(fansList) && fansList.size() > 0) {
                // Removes the object itself from the candidates, with a full refresh because its
                // index is not tracked.
                fansList.remove(fans);
                fansAdapter.notifyDataSetChanged();
            }
            selectedFans.add(fans);
            // Only the new last row is announced, since picks are always appended.
            selectedAdapter.notifyItemInserted(selectedFans.size() - 1);

            String ratioFormat = getString(R.string.choose_user_title, selectedCount, totalCount);
            binding.submitText.setText(ratioFormat);
        }
    }

    /**
     * Stores the five values in the arguments Bundle for initView to read.
     */
    public static RoomInviteUserFragment newInstance(int isRoom, int type, int selectCount, int totalCount, int price) {
        RoomInviteUserFragment fragment = new RoomInviteUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isRoom", isRoom);
        bundle.putInt("type", type);
        bundle.putInt("selectCount", selectCount);
        bundle.putInt("totalCount", totalCount);
        bundle.putInt("price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the candidates with the server's matches for the search text, sent with the user's
     * idx. A reply whose code is not 100, or whose body is null, leaves the list as it was.
     */
    private void searchFans(String search) {
        User user= User.get();
        HttpRequest request = new HttpRequest("https://api.stream.example/Room/GetMyFansForInvite");
        request.addParam("useridx",user.getIdx());
        request.addStringParam("searchData", search);
        RequestHelper.get(request, new HttpCallback<FansMe>() {
            @Override
            protected void onSuccess(int code, FansMe in) {
                if (code == 100 && in != null) {
                    if (fansList != null) {
                        fansList.clear();
                    }
                    if (fansList != null) {
                        fansList.addAll(in.getList());
                    }
                    fansAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Must run after onCreateView has set up binding. It reads the arguments, wires two adapters
     * of the same class over fansList and selectedFans, sets the starting ratio text and then
     * loads the full fan list.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isRoom = bundle.getInt("isRoom");
            type = bundle.getInt("type");
            selectedCount = bundle.getInt("selectCount");
            totalCount = bundle.getInt("totalCount");
            price = bundle.getInt("price");
        }

        binding.hintText.setVisibility(type == 0 ? View.GONE : View.VISIBLE);

        fansList = new ArrayList<>();
        fansAdapter = new RoomInviteUserAdapter(getChildFragmentManager(), fansList);
        // Tapping a candidate picks it.
        fansAdapter.setOnInviteListener((fans, position) -> selectFan(fans, position));
        LinearLayoutManager fansLM = new LinearLayoutManager(getActivity());
        binding.inviteList.setLayoutManager(fansLM);
        binding.inviteList.addItemDecoration(new DividerItemDecoration(getActivity(), fansLM.getOrientation()));
        binding.inviteList.setAdapter(fansAdapter);

        selectedFans = new ArrayList<>();
        selectedAdapter = new RoomInviteUserAdapter(getChildFragmentManager(), selectedFans);
        LinearLayoutManager selectedLM = new LinearLayoutManager(getActivity());
        binding.userList.setLayoutManager(selectedLM);
        binding.userList.addItemDecoration(new DividerItemDecoration(getActivity(), selectedLM.getOrientation()));
        binding.userList.setAdapter(selectedAdapter);
        // Tapping a pick removes it by position and lowers the count. The fan does not return to
        // the candidates until the next search.
        selectedAdapter.setOnInviteListener(new RoomInviteUserAdapter.OnInviteListener() {
            @Override
            public void onInvite(Fans fans, int position) {
                if (MediaUtil.isEmpty(selectedFans)) return;
                selectedFans.remove(position);
                selectedCount--;
                selectedAdapter.notifyDataSetChanged();
                String ratioFormat = getString(R.string.choose_user_title, selectedCount, totalCount);
                binding.submitText.setText(ratioFormat);
            }
        });
        binding.submitText.setText(getString(R.string.choose_user_title, selectedCount, totalCount));

        loadData();
    }

    /**
     * Fetches this user's fan list and refills the candidates in place, with the same reply checks
     * as searchFans.
     */
    private void loadData() {
        User user= User.get();
        HttpRequest request = new HttpRequest("https://api.stream.example/Room/GetMyFansList");
        request.addParam("useridx",user.getIdx());
        RequestHelper.get(request, new HttpCallback<FansMe>() {
            @Override
            protected void onSuccess(int code, FansMe in) {
                if (code == 100 && in != null) {
                    if (fansList != null) {
                        fansList.clear();
                    }
                    if (fansList != null) {
                        fansList.addAll(in.getList());
                    }
                    fansAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setListener(OnInviteConfirmListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_invite_list:
                RoomInviteUserListFragment.newInstance().fasterShow(getChildFragmentManager());
                break;
            case R.id.tv_search:
                String filterKey = binding.inputField.getText().toString().trim();
                // The trimmed search text must have at least 4 characters: 123 shows a toast,
                // while 1234 is searched.
                if (TextUtils.isEmpty(filterKey) || filterKey.length() < 4) {
                    ToastUtil.showResource(R.string.idx_less_than_3_tip);
                    return;
                }
                searchFans(filterKey);
                break;
            case R.id.rootContainer:
                // Tapping the background brings up the keyboard on the search field after a delay
                // of 500.
                KeyboardUtils.showKeyboardDelayed(binding.inputField,500);
                break;
            case R.id.tv_invite_confirm:
                // Types 0 and 1 send the picks with the caller's price, or with price 0 when
                // nothing is picked. Type 1 also refuses more picks than totalCount and keeps the
                // dialog open. Any other type sends nothing and just closes.
                if (type == 0) {
                    if (!MediaUtil.isEmpty(selectedFans)) {
                        if (listener != null) {
                            listener.onConfirm(isRoom, type, selectedCount, totalCount, price, selectedFans);
                        }
                    } else {
                        price = 0;
                        if (listener != null) {
                            listener.onConfirm(isRoom, type, selectedCount, totalCount, 0, selectedFans);
                        }
                    }
                } else if (type == 1) {
                    if (!MediaUtil.isEmpty(selectedFans)) {
                        if (selectedCount > totalCount) {
                            ToastUtil.showResource(R.string.number_limit_title);
                            return;
                        }
                        if (listener != null) {
                            listener.onConfirm(isRoom, type, selectedCount, totalCount, price, selectedFans);
                        }
                    } else {
                       price = 0;
                        if (listener != null) {
                            listener.onConfirm(isRoom, type, selectedCount, totalCount, 0, selectedFans);
                        }
                    }
                }
                dismiss();
                break;
            case R.id.imageView:
                // The close icon clears the price and sends price 0 with the current picks. It has
                // no break, so it falls into default, which closes the dialog.
                price = 0;
                if (listener != null) {
                    listener.onConfirm(isRoom, type, selectedCount, totalCount, 0, selectedFans);
                }
            default:
                dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.room_invite_user_layout, container, false);
        // Routes every click declared in the layout to onClick.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // The back key and outside taps are disabled, so only the buttons decide what the listener
        // receives.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        if ((window = dialog.getWindow()) == null) {
            return;
        }
        // Centred, full width, with height wrapped to the content.
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    public interface OnInviteConfirmListener {
        /**
         * cmd receives isRoom, count receives the picks counted so far, and userList receives the
         * picks list itself.
         */
        void onConfirm(int cmd, int type, int count, int total, int price,List<Fans> userList);
    }
}
