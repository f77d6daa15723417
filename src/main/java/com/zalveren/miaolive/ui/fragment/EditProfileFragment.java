/*
 * Shows and edits the logged-in user's profile. It fills its views from User.get() once the view
 * exists, then keeps them current through EventBus events delivered on the main thread, from
 * onCreate until onDestroy. Taps go to onClick, which can post an EventEditAction for nickname or
 * signature editing, ask the socket to change gender, let a top-up dialog set payId, copy the user
 * id, or start the avatar flow. The avatar flow runs in order: policy consent, then camera and
 * image permissions, then the photo picker, then a form upload whose result code drives the
 * review-status label. The introduction text is filtered and counted as it is typed, and
 * submitAboutMe sends it together with payId.
 */
package com.zalveren.miaolive.ui.fragment;

import app.storage.LocalStore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.databinding.FragmentEditProfileBinding;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.model.ChooseTopUpSuggestionInfo;
import com.zalveren.miaolive.model.UploadHead;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.EventChangeProfile;
import com.zalveren.miaolive.model.event.EventEditAction;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditPhoto;
import com.zalveren.miaolive.model.event.EventEditSex;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import io.rong.imkit.R;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;

import app.util.AndroidUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.TextFormatter;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditProfileFragment extends Fragment {

    /**
     * Snapshot of User.get() taken in onViewCreated. When no user is logged in it stays null, and
     * onResume and the upload result then return early.
     */
    private User user;
    private FragmentEditProfileBinding binding;
    /**
     * Set in onAttach and cleared in onDetach. The upload callback checks it before its success
     * toast, so a response that arrives after detaching shows no toast.
     */
    private Activity activity;
    /**
     * Pay option picked in the top-up dialog and sent as payid by submitAboutMe. It stays 0 until
     * the user picks one.
     */
    private int payId = 0;

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, which is longer than the view's, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false);
        // Every clickable item in the layout goes through onClick, which dispatches on the view
        // id.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        user = User.get();
        // With no user, the views keep their layout defaults and the introduction watcher and
        // filter are never attached.
        if (user == null) {
            return;
        }
        if (user.getOnline() == 0) {
            binding.tvOnlineTime.setText("0");
        } else {
            // getOnline() is divided by 60 and shown with one decimal and an hour suffix, so 90
            // becomes 1.5 and the label reads 1.5(h).
            binding.tvOnlineTime.setText(TextFormatter.formatOneDecimal(user.getOnline() / 60f) + "(h)");
        }

        // Only an exact empty string uses the bundled resource image. A null or any other value
        // goes to the loader with a corner radius of 10.
        if ("".equals(user.getPhoto())) {
            binding.ivAvatar.setImageURI(Uri.parse("res:///2131231216"));
        } else {
            ImageLoader.loadRoundedImage(getContext(),
                    user.getPhoto(), binding.ivAvatar, 10.0f);
        }
        binding.tvNickname.setText(user.getNickname());
        binding.tvUserId.setText(String.valueOf(user.getIdx()));
        String[] gender = getResources().getStringArray(R.array.gender);
        // Sex 0 shows the first gender entry, and every other value shows the second.
        binding.tvGender.setText(user.getSex() == 0 ? gender[0] : gender[1]);
        binding.tvSign.setText(user.getSign());

        UserInfo userInfo = user.getUserInfoDetail();
        //判断明星、签约相关
        boolean isStar = user != null && user.getStarLevel() > 0;
        boolean isAss = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
        // The label row is shown when the user has a star level above 0 or the detail's
        // other-record marks them as signed, and it is hidden otherwise.
        boolean showLab = isStar || isAss;
        if (showLab) {
            binding.labelTitle.setVisibility(View.VISIBLE);
            binding.labelContent.setVisibility(View.VISIBLE);
        } else {
            binding.labelTitle.setVisibility(View.GONE);
            binding.labelContent.setVisibility(View.GONE);
        }
        //self introduce
        binding.etIntroduce.addTextChangedListener(textWatcher);
        // setFilters replaces any filters declared in the layout, so charFilter is the only filter
        // on the introduction field.
        binding.etIntroduce.setFilters(new InputFilter[]{charFilter});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExInfo eventExInfo) {
        // Stores the head-photo review status on User.get() before updating the label.
        User.get().setnCheckHeadStatus(eventExInfo.getnCheckHeadStatus());
        // Status 1 shows reviewing, 2 shows rejected, and any other value clears the label.
        switch (eventExInfo.getnCheckHeadStatus()) {
            case 1:
                //正常
                binding.tvPhotoStatus.setText(getResources().getString(R.string.reviewing));
                break;
            case 2:
                //审核失败
                binding.tvPhotoStatus.setText(getResources().getString(R.string.rejected));
                break;
            default:
                binding.tvPhotoStatus.setText("");

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeProfile eventChangeProfile) {
        // Unlike the EventExInfo handler, this one only updates the label and does not store the
        // status on the user.
        if (eventChangeProfile == null) {
            return;
        }
        switch (eventChangeProfile.getStatus()) {
            case 1:
                //正常
                binding.tvPhotoStatus.setText(getResources().getString(R.string.reviewing));
                break;
            case 2:
                //审核失败
                binding.tvPhotoStatus.setText(getResources().getString(R.string.rejected));
                break;
            default:
                binding.tvPhotoStatus.setText("");

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditNick eventEditNick) {
        // Failed edits are ignored, so both the stored nickname and the label keep their old
        // value.
        if (eventEditNick.isSuccess()) {
            User.get().setNick(eventEditNick.getNick());
            if (binding.tvNickname != null) {
                binding.tvNickname.setText(eventEditNick.getNick());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (user == null) {
            return;
        }
        // Only statuses 1 and 2 are written. Any other status leaves the label as it is, for
        // example with text an event set earlier.
        if (user.getnCheckHeadStatus() == 1) {
            binding.tvPhotoStatus.setText(getActivity().getString(R.string.reviewing));
        } else if (user.getnCheckHeadStatus() == 2) {
            binding.tvPhotoStatus.setText(getActivity().getString(R.string.rejected));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_item:
                EventEditAction eventEditAction = new EventEditAction();
                // Another subscriber uses this action string to tell which editor to open. This
                // fragment has no handler for EventEditAction.
                eventEditAction.setAction("edit_action_sign");
                EventBus.getDefault().post(eventEditAction);
                break;
            case R.id.gender_item:
                showGenderDialog();
                break;
            case R.id.nick_item:
                EventEditAction action = new EventEditAction();
                action.setAction("edit_action_nick");
                EventBus.getDefault().post(action);
                break;
            case R.id.photo_lay:
                // A null agreement record for type 2 means the policy has not been accepted yet.
                // The policy dialog is shown first, and onPolicyAgreed records consent before
                // asking for permissions. If the record exists, permissions are requested straight
                // away.
                if (LocalStore.getInstance(getActivity()).getUserAgreeData(2, 1) == null) {
                    WebPolicyDialogFragment dialogFragment = WebPolicyDialogFragment.newInstance("https://site.example/about/en/","isOpenLive");
                    dialogFragment.show(getChildFragmentManager(), WebPolicyDialogFragment.class.getSimpleName());
                    dialogFragment.setListener(() -> onPolicyAgreed());
                } else {
                    goEasyPermission();
                }

                break;
            case R.id.id_item:
                // 当按钮被点击时执行复制操作
                if (AndroidUtils.copyToClipboard(getActivity(), String.valueOf(User.get().getIdx()))) {
                    ToastUtil.showResource(R.string.copy_idx_success);
                }
                break;
            case R.id.pay_item:
                ChooseTopUpSuggestionDF dialog = ChooseTopUpSuggestionDF.newInstance();
                dialog.show(getChildFragmentManager());
                // When a choice is made, the dialog calls onPayInfoChosen, which updates payId and
                // the pay label.
                dialog.setListener(this::onPayInfoChosen);
                break;
            case R.id.bntSave:
                submitAboutMe();
                break;
            default:
                break;
        }
    }


    /**
     * The save button's state follows beforeText, which beforeTextChanged captures. The counter
     * shows the current length against 2000, for example (12/2000).
     */
    TextWatcher textWatcher = new TextWatcher() {

        private CharSequence beforeText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            // Saving is disabled only when the captured text is empty. Above 2000 characters a
            // toast appears, but saving stays enabled, because charFilter is the field's only
            // filter and it sets no length limit.
            if (beforeText.length() == 0) {
                binding.btnSave.setEnabled(false);
            } else {
                if (beforeText.length() > 2000) {
                    ToastUtil.showText(getString(R.string.opinion_tips3));
                    binding.btnSave.setEnabled(true);
                } else {
                    binding.btnSave.setEnabled(true);
                }
            }
            binding.tvIntroduceCount.setText("(" + s.length() + "/2000)");
        }
    };

    /**
     * Passes every edit to filterSpecialChars, so a typed or pasted chunk containing @, < or > is
     * dropped whole.
     */
    InputFilter charFilter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);

    private void showGenderDialog() {
        AlertDialog.Builder d = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        String[] array = {getResources().getString(R.string.male), getResources().getString(R.string.female)};
        // Position 0 is male and position 1 is female, matching the array order.
        d.setItems(array, EditProfileFragment::onGenderSelected);
        d.show();
    }

    /**
     * Maps dialog positions to server codes: position 0 (male) sends 1, and any other position
     * sends 0. The label is not changed here. It changes when an EventEditSex arrives.
     */
    private static void onGenderSelected(DialogInterface dialog, int which) {
        if (which == 0) {
            BaseSocket.getInstance().changeGender(1);
        } else {
            BaseSocket.getInstance().changeGender(0);
        }
    }

    /**
     * The whole source is searched, not only the start to end range. Returning an empty string
     * drops the entire insertion, so pasting "a@b" inserts nothing. Returning null keeps the input
     * as typed.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String specialChars = "[@<>]";
        Pattern pattern = Pattern.compile(specialChars);
        Matcher matcher = pattern.matcher(source.toString());

        if (matcher.find()) {
            return "";
        }
        return null;
    }

    /**
     * Empty text returns without any feedback. Otherwise the user index, payId and the text are
     * posted encrypted.
     */
    private void submitAboutMe() {
        String editData = binding.etIntroduce.getText().toString();
        if (TextUtils.isEmpty(editData)) {
            return;
        }
        HttpRequest request = new HttpRequest("https://api.example/UserInfo/EidtAboutMe");
        request.addParam("useridx", User.get().getIdx());
        request.addParam("payid", payId);
        request.addParam("describe", editData);
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String url, @Nullable Exception exception) {
                super.onFailed(url, exception);
            }

            @Override
            protected void onSuccess(int id, String response) {
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                // Only id 100 with a non-empty body is parsed. ret 1 shows success. Any other ret,
                // any other id or an empty body shows the pay-failure message.
                if (id == 100 && !TextUtils.isEmpty(response)) {
                    int ret = JSON.parseObject(response).getIntValue("ret");
                    if (ret == 1) {
                        ToastUtil.showResource(R.string.success);
                    } else {
                        ToastUtil.showResource(R.string.pay_fail);
                    }
                } else {
                    ToastUtil.showResource(R.string.pay_fail);
                }
            }
        });

    }

    private void onPolicyAgreed() {
        // Records consent for type 2, so the next avatar tap skips the policy dialog.
        LocalStore.getInstance(getActivity()).insertUserAgree(2);
        goEasyPermission();
    }

    private void onPayInfoChosen(ChooseTopUpSuggestionInfo topUpSuggestionInfo) {
        // A null choice leaves both payId and the label unchanged.
        if (topUpSuggestionInfo != null) {
            payId = topUpSuggestionInfo.getPayid();
            binding.tvPayName.setText(topUpSuggestionInfo.getPayname());
        }

    }

    private void goEasyPermission() {
        // Requests camera and media-image access together. The picker opens only when onGranted's
        // second argument reports that every requested permission was granted. A partial grant
        // shows the failure toast.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        // If the user chose not to be asked again, the app's permission settings
                        // screen opens after the toast.
                        if (doNotAskAgain) {
                            ToastUtil.showResource(R.string.setting_permission_fail);
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            ToastUtil.showResource(R.string.setting_permission_fail);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean b) {
                        if (!b) {
                            ToastUtil.showResource(R.string.setting_permission_fail);
                            return;
                        }
                        showPictureGrid();
                    }
                });
    }

    private void showPictureGrid() {
        // Request code 274 must match the check in onActivityResult, which ignores every other
        // code.
        Crop crop = new Crop(800);
        startActivityForResult(PhotoListActivity.createIntent(getActivity(), crop), 274);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected photo is uploaded.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            List<PhotoItem> selectedImages = data.getParcelableArrayListExtra("selectPhotoList");
            if (MediaUtil.isNotEmpty(selectedImages)) {
                String path = selectedImages.get(0).getPath();
                if (user == null) {
                    return;
                }
                HttpRequest request = new HttpRequest("https://api.example/UserInfo/Upload");
                request.addParam("token", BaseSocket.getInstance().getToken());
                request.addParam("userIdx", String.valueOf(user.getIdx()));
                File file = new File(path);
                // A missing or empty file sends nothing and shows no feedback.
                if (file.exists() && file.length() > 0) {
                    if (file.exists() && file.length() > 0) {
                        request.addFile("picture", file);
                    }
                    RequestHelper.postForm(request, new HttpCallback<String>() {
                        @Override
                        protected void onSuccess(int id, String response) {
                            // 100 means the upload was accepted: an EventEditPhoto carries the
                            // small picture and the big one, which falls back to the small one
                            // when empty, and the socket receives the new small picture. 118 and
                            // 120 mark the head photo as under review, and only 120 also shows a
                            // toast while attached. Any other id shows the raw response text if
                            // there is any.
                            switch (id) {
                                case 100:
                                    UploadHead head = JsonUtils.fromJson2(response, UploadHead.class);
                                    String smallPic = head.getSmallPic();
                                    EventEditPhoto eventEditPhoto = new EventEditPhoto();
                                    eventEditPhoto.setPhoto(smallPic);
                                    String bigPic = head.getBigPic();
                                    if (TextUtils.isEmpty(bigPic)) {
                                        bigPic = smallPic;
                                    }
                                    eventEditPhoto.setBigPic(bigPic);
                                    EventBus.getDefault().post(eventEditPhoto);
                                    BaseSocket.getInstance().updateHeadPhoto(smallPic);
                                    break;
                                case 120:
                                case 118:
                                    User.get().setnCheckHeadStatus(1);
                                    binding.tvPhotoStatus.setText(R.string.reviewing);
                                    if (id == 120) {
                                        if (activity != null) {
                                            ToastUtil.showText(getResources().getString(R.string.upload_success));
                                        }
                                    }
                                    break;
                                default:
                                    if (!TextUtils.isEmpty(response)) {
                                        ToastUtil.showText(response);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSex eventEditSex) {
        // Gender 1 shows the male string, and any other value shows female.
        User.get().setSex(eventEditSex.getGender());
        binding.tvGender.setText(eventEditSex.getGender() == 1 ? getResources().getString(R.string.male)
                : getResources().getString(R.string.female));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSign eventEditSign) {
        // Failed edits are ignored, so both the stored signature and the label keep their old
        // value.
        if (eventEditSign.isSuccess()) {
            User.get().setSign(eventEditSign.getSign());
            if (binding.tvSign != null) {
                binding.tvSign.setText(eventEditSign.getSign());
            }
        }
    }


}
