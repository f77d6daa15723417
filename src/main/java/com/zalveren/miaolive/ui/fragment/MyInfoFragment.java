/*
 * Shows a profile panel for the user whose id arrives in the "videoUserIdx" argument, filling the
 * binding directly from network callbacks. Once the view exists it requests the user info and the
 * guard list, and every resume refreshes online status. A successful user-info response stores
 * userInfo, bigPic, anchorName and giftUserIdx, which the click handlers for the gift box and
 * family row read later. showUserBase then asks whether the signed-in user already follows this
 * profile. Following, copying the id and opening web pages happen only on taps.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.config.UnreadCounter;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentMyInfoBinding;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.GiftBoxDetailActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.List;

import crypto.CipherUtil;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.TextFormatter;
import app.util.ToastUtil;

public class MyInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Id of the profile being shown; 0 when the argument is missing, which makes followUser and
     * the id-copy row do nothing.
     */
    private int videoUserIdx;
    private FragmentMyInfoBinding binding;
    private boolean isVoiceAnchor;
    private Bundle arguments;
    /**
     * Set from videoUserIdx only after user info loads; until then the gift box opens with 0 and
     * with a null name and picture.
     */
    private int giftUserIdx;
    /**
     * Last successful user-info response; the family row ignores taps while it or its family info
     * is null.
     */
    private UserInfo userInfo;

    /**
     * Latest decrypted online status, reset to null when that request fails.
     */
    private Online online;
    private String bigPic;
    private String anchorName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so videoUserIdx stays 0 without the
            // argument.
            videoUserIdx = arguments.getInt("videoUserIdx");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMyInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_info, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two rows share onClick, which throttles rapid taps; the listeners set below are
        // not throttled.
        binding.rowLayout3.setOnClickListener(this::onClick);
        binding.rowLayout2.setOnClickListener(this::onClick);
        // Both loaders write into the binding, so they must run after onCreateView has assigned
        // it.
        loadUserInfo();
        loadGuards();
        binding.rowLayout9.setOnClickListener(v -> {
            Intent gift = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("anchor_idx", videoUserIdx);
            bundle.putInt("show_type", 2);
            gift.putExtras(bundle);
            gift.putExtra("web_type", "web_iron_fans");
            startActivity(gift);
        });
        binding.iconImage1.setOnClickListener(v -> startActivity(GiftBoxDetailActivity.createIntent(getActivity(), giftUserIdx, anchorName, bigPic)));

        binding.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser();
            }
        });
    }

    private void followUser() {
        User user = User.get();
        // Skips the request when no one is signed in or the target id is unknown.
        if (user == null || user.getIdx() == 0 || videoUserIdx == 0) {
            return;
        }
        ApiClient.getInstance().setFollowing(user.getIdx(), videoUserIdx, 1, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int what, String response) {
                // Only result code 100 counts as success: the follow controls are locked in the
                // followed state, the socket is told about the follow and the unread counter goes
                // up by one.
                if (what == 100) {
                    binding.textOne.setText(getString(R.string.anchor_followed));
                    binding.textOne.setTextColor(getResources().getColor(R.color.gray99));
                    binding.cardLayout1.setEnabled(false);
                    binding.arrowImage.setEnabled(false);
                    BaseSocket.getInstance().attentionUser(videoUserIdx, true);
                    UnreadCounter.getInstance().increment();
                } else {
                    ToastUtil.show(R.string.live_attentionFailed);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnlineStatus();
    }

    private void loadGuards() {
        HttpRequest request = new HttpRequest("https://api.example/UserInfo/MyWard");
        request.addParam("useridx", videoUserIdx);
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int what, String response) {
                // Fills up to three guard avatars in order, using a default background when a
                // guard has no small picture. The extra icons follow the count: one guard hides
                // iconImage3 and iconImage4, two shows iconImage3 only, three or more shows both.
                // A successful but empty list leaves the views unchanged.
                if (what == 100 && !TextUtils.isEmpty(response)) {
                    List<Guard> guards = JsonUtils.fromJsonList(response, Guard[].class);
                    if (guards.size() > 0) {
                        if (TextUtils.isEmpty(guards.get(0).getSmallPic())) {
                            binding.avatarView1.setImageURI(Uri.parse("res:///" + R.drawable.guard_defult_bg));
                        } else {
                            binding.avatarView1.setImage(guards.get(0).getSmallPic());
                        }
                        binding.iconImage3.setVisibility(View.GONE);
                        binding.iconImage4.setVisibility(View.GONE);
                    }
                    if (guards.size() > 1) {
                        if (TextUtils.isEmpty(guards.get(1).getSmallPic())) {
                            binding.avatarView2.setImageURI(Uri.parse("res:///" + R.drawable.guard_defult_bg));
                        } else {
                            binding.avatarView2.setImage(guards.get(1).getSmallPic());
                        }
                        binding.iconImage3.setVisibility(View.VISIBLE);
                        binding.iconImage4.setVisibility(View.GONE);
                    }
                    if (guards.size() > 2) {
                        if (TextUtils.isEmpty(guards.get(2).getSmallPic())) {
                            binding.avatarView3.setImageURI(Uri.parse("res:///" + R.drawable.guard_defult_bg));
                        } else {
                            binding.avatarView3.setImage(guards.get(2).getSmallPic());
                        }
                        binding.iconImage3.setVisibility(View.VISIBLE);
                        binding.iconImage4.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a failed or empty response all three indicator icons are hidden.
                    binding.iconImage2.setVisibility(View.GONE);
                    binding.iconImage3.setVisibility(View.GONE);
                    binding.iconImage4.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadUserInfo() {
        // Both action cards are hidden when the profile is the signed-in user's own.
        binding.cardLayout2.setVisibility(videoUserIdx == User.get().getIdx() ? View.GONE : View.VISIBLE);
        binding.cardLayout1.setVisibility(videoUserIdx == User.get().getIdx() ? View.GONE : View.VISIBLE);
        ApiClient.getInstance().getUserInfo(videoUserIdx, new HttpCallback<UserInfo>() {
            @Override
            protected void onSuccess(int what, UserInfo userInfo) {
                if (what == 100 && userInfo != null) {
                    MyInfoFragment.this.userInfo = userInfo;
                    UserBase userBase = userInfo.getUserBase();
                    UserOther userOther = userInfo.getUserOther();
                    // This location text may be overwritten by the online-status position, so
                    // whichever response arrives last decides what fansText shows.
                    binding.fansText.setText(" " + (TextUtils.isEmpty(userBase.getLocation()) ? getResources().getString(R.string.not_disclosed) : userBase.getLocation()));
                    if (userInfo.getFamilyInfo() != null) {
                        // A family with room id 0 hides the family row so it cannot be opened.
                        if (userInfo.getFamilyInfo().getRoomId() == 0) {
                            binding.rowLayout2.setVisibility(View.GONE);
                        }
                        String familyName = userInfo.getFamilyInfo().getFamilyName();
                        binding.levelText.setText(familyName);
                    }

                    giftUserIdx = videoUserIdx ;

                    showUserBase(userBase, userOther);
                }
            }
        });
    }


    /**
     * Caches the name and big picture for the gift box, then fills the text fields. The view names
     * do not match their content: coinText shows the user id, signText the gender, idText the
     * consumption and visitorText the cat food, the last two shortened by
     * TextFormatter.formatCompact.
     */
    private void showUserBase(UserBase userBase, UserOther userOther) {
        bigPic = userBase.getBigPic();
        anchorName = userBase.getAnchorName();
        binding.followText.setText(userBase.getAnchorName());
        binding.coinText.setText(String.valueOf(userBase.getUserIdx()));
        binding.signText.setText(userBase.getGender() == 1 ? R.string.live_male : R.string.info_female);
        binding.idText.setText(TextFormatter.formatCompact(userOther.getConsume()));
        binding.visitorText.setText(TextFormatter.formatCompact(userOther.getCatFood()));

        // For another user the follow card is shown and an encrypted post asks the server whether
        // the signed-in user already follows them.
        if (userBase.getUserIdx() == User.get().getIdx()) {
            binding.cardLayout1.setVisibility(View.GONE);
        } else {
            binding.cardLayout1.setVisibility(View.VISIBLE);
            HttpRequest request = new HttpRequest("https://api.example/Fans/IsFollow");
            request.addParam("fuserIdx", User.get().getIdx());
            request.addParam("userIdx", userBase.getUserIdx());
            RequestHelper.postEncrypted(request, new HttpCallback<String>() {
                @Override
                protected void onSuccess(int what, String response) {
                    if (what == 100 && !TextUtils.isEmpty(response)) {
                        // "0" means the current user does not follow this user yet
                        if (response.equals("0")) {
                            binding.cardLayout1.setEnabled(true);
                            binding.arrowImage.setEnabled(true);
                            binding.textOne.setText(getString(R.string.anchor_follow));
                            binding.textOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            // Any non-empty response other than "0" is treated as already
                            // followed.
                            binding.cardLayout1.setEnabled(false);
                            binding.arrowImage.setEnabled(false);
                            binding.textOne.setText(getString(R.string.anchor_followed));
                            binding.textOne.setTextColor(getResources().getColor(R.color.gray99));
                        }
                    }
                }
            });
        }
    }


    /**
     * Called from onResume, so the status is reloaded each time the fragment comes back to the
     * foreground.
     */
    private void loadOnlineStatus() {
        ApiClient.getInstance().getOnlineUserInfo(videoUserIdx, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int what, String response) {
                if (what == 100 && !TextUtils.isEmpty(response)) {
                    // The response body is encrypted
                    String result = CipherUtil.decrypt(response, CipherUtil.KEY, CipherUtil.IV);
                    // A decrypted result that is null or empty leaves the previous state and views
                    // untouched.
                    if (result != null && !"".equals(result)) {
                        online = JsonUtils.fromJson(result, Online.class);
                        // A voice anchor (flag 1) shows the divider and rowLayout8; nameText gets
                        // the room id, and a null position falls back to the not-disclosed text.
                        isVoiceAnchor = online.getIsVoiceAnchor() == 1;
                        binding.dividerView.setVisibility(isVoiceAnchor ? View.VISIBLE : View.GONE);
                        binding.rowLayout8.setVisibility(isVoiceAnchor ? View.VISIBLE : View.GONE);
                        binding.nameText.setText(String.valueOf(online.getRoomId()));
                        binding.fansText.setText(" " + (online.getPosition() == null ? getResources().getString(R.string.not_disclosed) : online.getPosition()));
                    }
                } else {
                    // On failure the cached status is dropped and fansText gets the not-disclosed
                    // text without the leading space used elsewhere.
                    online = null;
                    binding.fansText.setText(getResources().getString(R.string.not_disclosed));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        switch (v.getId()) {
            case R.id.rowLayout3:
                if (videoUserIdx == 0) return;
                // Copies the profile id as text; the toast appears only when the copy reports
                // success.
                boolean result = AndroidUtils.copyToClipboard(getActivity(), String.valueOf(videoUserIdx));
                if (result) {
                    ToastUtil.show(R.string.copy_id_to_clipboard);
                }
                break;
            case R.id.rowLayout2:
                if (userInfo != null && userInfo.getFamilyInfo() != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("useridx", userInfo.getFamilyInfo().getUserIdx());
                    intent.putExtra("roomid", userInfo.getFamilyInfo().getRoomId());
                    intent.putExtra("web_type", "family_info");
                    startActivity(intent);
                }
                break;
        }
    }
}
