/*
 * Centered dialog where the current user sets their own prices for text, voice, video and picture
 * messages. initView parses each "min-max" range from the video config into bound fields and range
 * labels, then loadData fetches the user's current prices and fills the four inputs. On OK,
 * onClick checks each input in turn, scaling it by 10 and comparing it with its range, and
 * submitPrices posts all four. The dialog closes when the request returns, whatever the outcome.
 */
package com.zalveren.miaolive.rongcloud.fragment;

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

import com.quatetor.mcat.databinding.SetChatPriceLayoutBinding;
import com.zalveren.miaolive.model.ImChatPriceInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;

import io.rong.sight.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ToastUtil;

public class SetChatPriceFragment extends BaseDialogFragment {

    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private SetChatPriceLayoutBinding binding;

    /**
     * Bounds stay 0 when their range string is empty; the matching check in onClick is then
     * skipped, so any entry is accepted.
     */
    private int minChatPrice;
    private int maxChatPrice;
    private int minVoicePrice;
    private int maxVoicePrice;
    private int minVideoPrice;
    private int maxVideoPrice;
    private int minPicturePrice;
    private int maxPicturePrice;

    // 价格区间
    private String chatPriceRange;
    /**
     * The raw range strings are kept for the error toast and to decide whether a check applies at
     * all.
     */
    private String voicePriceRange;
    private String videoPriceRange;
    private String picturePriceRange;

    /**
     * Server prices held as strings; replaced only when the price request succeeds.
     */
    private String chatPriceStr = "0";
    private String voicePriceStr = "0";
    private String videoPriceStr = "0";
    private String picturePriceStr = "0";


    public static SetChatPriceFragment newInstance() {
        return new SetChatPriceFragment();
    }

    private void initView() {
        VideoConfig config = AppConfigManager.getInstance().getVideoConfig();


        String[] array;
        chatPriceRange = config.getiMChatPriceExtent();
        if (!TextUtils.isEmpty(chatPriceRange)) {
            // Each range must be two integers around a single dash; for example, "10-100" gives
            // min 10 and max 100. Any other shape makes the parse or the array access throw.
            array = chatPriceRange.split("-");
            minChatPrice = Integer.parseInt(array[0]);
            maxChatPrice = Integer.parseInt(array[1]);
            binding.tvChatPriceRange.setText(getString(R.string.set_chat_type_title_tip_1, chatPriceRange));
        }

        voicePriceRange = config.getiMChatVoicePriceExtent();
        if (!TextUtils.isEmpty(voicePriceRange)) {
            array = voicePriceRange.split("-");
            minVoicePrice = Integer.parseInt(array[0]);
            maxVoicePrice = Integer.parseInt(array[1]);
            binding.tvVoicePriceRange.setText(getString(R.string.set_chat_type_title_tip_2, voicePriceRange));
        }

        videoPriceRange = config.getiMChatVdoPriceExtent();
        if (!TextUtils.isEmpty(videoPriceRange)) {
            array = videoPriceRange.split("-");
            minVideoPrice = Integer.parseInt(array[0]);
            maxVideoPrice = Integer.parseInt(array[1]);
            binding.tvVideoPriceRange.setText(getString(R.string.set_chat_type_title_tip_3, videoPriceRange));
        }

        picturePriceRange = config.getiMChatPicturePriceExtent();
        if (!TextUtils.isEmpty(picturePriceRange)) {
            array = picturePriceRange.split("-");
            minPicturePrice = Integer.parseInt(array[0]);
            maxPicturePrice = Integer.parseInt(array[1]);
            binding.tvPicturePriceRange.setText(getString(R.string.set_chat_type_title_tip_4, picturePriceRange));
        }

        // Runs after the ranges are parsed, so the inputs are filled once the labels are set.
        loadData();
    }

    private void loadData() {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.chatapp.example/Vdo/GetChatPrice");
        request.addParam("fromuseridx", user.getIdx());
        // Sender and receiver are both the current user, so the response holds this user's own
        // prices.
        request.addParam("touseridx", user.getIdx());
        request.addParam("mtype", 0);
        RequestHelper.postEncrypted(request, new HttpCallback<ImChatPriceInfo>() {
            @Override
            protected void onSuccess(int code, ImChatPriceInfo s) {
                if (code == 100 && s != null) {
                    chatPriceStr = String.valueOf(s.getImchatPrice());
                    voicePriceStr = String.valueOf(s.getImchatVoicePrice());
                    videoPriceStr = String.valueOf(s.getImchatVdoPrice());
                    picturePriceStr = String.valueOf(s.getImchatPicturePrice());

                    if(!TextUtils.isEmpty(chatPriceStr)){
                        // Each input shows the price divided by 10 by dropping the last digit: 150
                        // shows as "15", and onClick appends "0" to give 150 again. A one-digit
                        // price such as 5 is shown unchanged, so saving without edits sends 50.
                        int chatPriceLength = chatPriceStr.length();
                        if(chatPriceLength>1){
                            binding.etChatPrice.setText(chatPriceStr.substring(0,chatPriceStr.length()-1));
                        }else if(chatPriceLength==1){
                            binding.etChatPrice.setText(chatPriceStr);
                        }
                    }

                    if(!TextUtils.isEmpty(voicePriceStr)){
                        int voicePriceLength = voicePriceStr.length();
                        if(voicePriceLength>1){
                            binding.etVoicePrice.setText(voicePriceStr.substring(0,voicePriceStr.length()-1));
                        }else if(voicePriceLength==1){
                            binding.etVoicePrice.setText(voicePriceStr);
                        }
                    }
                    if(!TextUtils.isEmpty(videoPriceStr)){
                        int videoPriceLength = videoPriceStr.length();
                        if(videoPriceLength>1){
                            binding.etVideoPrice.setText(videoPriceStr.substring(0,videoPriceStr.length()-1));
                        }else if(videoPriceLength==1){
                            binding.etVideoPrice.setText(videoPriceStr);
                        }
                    }
                    if(!TextUtils.isEmpty(picturePriceStr)){
                        int picturePriceLength = picturePriceStr.length();
                        if(picturePriceLength>1){
                            binding.etPicturePrice.setText(picturePriceStr.substring(0,picturePriceStr.length()-1));
                        }else if(picturePriceLength==1){
                            binding.etPicturePrice.setText(picturePriceStr);
                        }
                    }

                }
            }

            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
            }
        });
    }


    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        int id = v.getId();
        // Cancel closes without saving.
        if (id == R.id.ivEditCancel) {                     // 取消
            dismiss();
        } else if (id == R.id.tv_ok) {              // 确定
            // An empty field stops the save silently, without a toast. Fields are checked in the
            // order text, voice, video, picture, and the first failure ends the save.
            String chatPrice = binding.etChatPrice.getText().toString();
            if (TextUtils.isEmpty(chatPrice)) {
                return;
            }
            // Appending "0" multiplies by 10: "15" becomes 150, which passes a range of 10-1000
            // but fails 200-1000 with a toast naming the range.
            int price = Integer.parseInt(chatPrice + "0");
            if (!TextUtils.isEmpty(chatPriceRange) && (price < minChatPrice || price > maxChatPrice)) {
                ToastUtil.showText(getString(R.string.set_chat_price_error_tip, chatPriceRange));
                return;
            }

            String voicePrice = binding.etVoicePrice.getText().toString();
            if (TextUtils.isEmpty(voicePrice)) {
                return;
            }
            price = Integer.parseInt(voicePrice + "0");
            if (!TextUtils.isEmpty(voicePriceRange) && (price < minVoicePrice || price > maxVoicePrice)) {
                ToastUtil.showText(getString(R.string.set_chat_price_error_tip, voicePriceRange));
                return;
            }

            String videoPrice = binding.etVideoPrice.getText().toString();
            if (TextUtils.isEmpty(videoPrice)) {
                return;
            }
            price = Integer.parseInt(videoPrice + "0");
            if (!TextUtils.isEmpty(videoPriceRange) && (price < minVideoPrice || price > maxVideoPrice)) {
                ToastUtil.showText(getString(R.string.set_chat_price_error_tip, videoPriceRange));
                return;
            }

            String picturePrice = binding.etPicturePrice.getText().toString();
            if (TextUtils.isEmpty(picturePrice)) {
                return;
            }
            price = Integer.parseInt(picturePrice + "0");
            if (!TextUtils.isEmpty(picturePriceRange) && (price < minPicturePrice || price > maxPicturePrice)) {
                ToastUtil.showText(getString(R.string.set_chat_price_error_tip, picturePriceRange));
                return;
            }
            // Re-parses the four inputs already checked above, so the values sent equal the ones
            // validated.
            submitPrices(Integer.parseInt(chatPrice + "0"), Integer.parseInt(voicePrice + "0"), Integer.parseInt(videoPrice + "0"), Integer.parseInt(picturePrice + "0"));
        }

    }

    /**
     * Posts the user id and the four scaled prices. On code 100, the body must be JSON with an
     * imchatPrice above 0 for the success toast; every other outcome gets the failure toast.
     */
    private void submitPrices(int chatPrice, int voicePrice, int videoPrice, int picturePrice) {
        User user = User.get();
        // Without a user nothing is sent and the dialog stays open.
        if (user == null) return;

        HttpRequest request = new HttpRequest("https://api.chatapp.example/Vdo/SetRongIMChatPrice");
        request.addParam("useridx", user.getIdx());
        request.addParam("imchatPrice", chatPrice);
        request.addParam("imchatVoicePrice", voicePrice);
        request.addParam("imchatVdoPrice", videoPrice);
        request.addParam("imchatPicturePrice", picturePrice);
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String s) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // A missing or non-integer imchatPrice throws JSONException and falls
                            // through to the failure toast.
                            int imchatPrice = jsonObject.getInt("imchatPrice");
                            if (imchatPrice > 0) {
                                ToastUtil.showResource(R.string.video_upload_success_tip);
                            } else {
                                ToastUtil.showResource(R.string.video_upload_fail_tip);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showResource(R.string.video_upload_fail_tip);
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showResource(R.string.video_upload_fail_tip);
                    }

                } else {
                    ToastUtil.showResource(R.string.video_upload_fail_tip);
                }
                // Dismissed after every branch of the success callback, and also after a failed
                // request below.
                dismiss();
            }

            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                // After the base failure handling, the dialog closes just as it does on success.
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.set_chat_price_layout, container, false);
        // Routes the layout's clicks to onClick.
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
        window = dialog.getWindow();
        if (window == null) return;
        layoutParams = window.getAttributes();
        // Centered, and 40 dp narrower than the screen width.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs here because the binding is inflated in onCreateView.
        initView();
    }
}
