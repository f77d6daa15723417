/*
 * Shows a centred dialog with four chat prices for the target user id passed in the arguments:
 * text, voice, video and picture. onViewCreated reads the id and then requests the prices. A
 * response with code 100 and a non-null ImChatPriceInfo formats each price into its string
 * resource; any other outcome leaves the layout's text unchanged. Any click on a bound view
 * dismisses the dialog.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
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

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ChatPriceIntroLayoutBinding;
import com.zalveren.miaolive.model.ImChatPriceInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.util.AndroidUtils;
import app.util.ClickThrottle;

public class ChatPriceIntroFragment extends BaseDialogFragment {
    private ChatPriceIntroLayoutBinding binding;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * Empty until onViewCreated copies the argument. It must hold a decimal int by then, because
     * loadData parses it.
     */
    private String targetId = "";

    /**
     * The id goes into the fragment arguments, which the framework restores when it recreates the
     * fragment.
     */
    public static ChatPriceIntroFragment newInstance(String targetId) {
        ChatPriceIntroFragment chatPriceIntroFragment = new ChatPriceIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        chatPriceIntroFragment.setArguments(bundle);
        return chatPriceIntroFragment;
    }

    private void initView() {
        loadData();
    }

    /**
     * Sends the current user's idx as sender, the parsed targetId as receiver and mtype 0 through
     * RequestHelper.postEncrypted.
     */
    private void loadData() {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.example/Vdo/GetChatPrice");
        request.addParam("fromuseridx", user.getIdx());
        request.addParam("touseridx", Integer.parseInt(targetId));
        request.addParam("mtype", 0);

        RequestHelper.postEncrypted(request, new HttpCallback<ImChatPriceInfo>() {
            @Override
            protected void onSuccess(int code, ImChatPriceInfo info) {
                // Any other code, or a null body, changes none of the four texts.
                if (code == 100 && info != null) {
                    binding.chatPriceText.setText(getString(R.string.set_chat_type_title_tip_7, info.getImchatPrice()));
                    binding.voicePriceText.setText(getString(R.string.set_chat_type_title_tip_8, info.getImchatVoicePrice()));
                    binding.videoPriceText.setText(getString(R.string.set_chat_type_title_tip_9, info.getImchatVdoPrice()));
                    binding.picturePriceText.setText(getString(R.string.set_chat_type_title_tip_10, info.getImchatPicturePrice()));
                }
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                // Only the base handler runs, so the price texts keep their inflated values.
                super.onFailed(errorMsg, e);
            }
        });
    }

    /**
     * Returns early while ClickThrottle reports a rapid click, and otherwise any view dismisses.
     */
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            default:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chat_price_intro_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before initView because loadData needs targetId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getString("targetId");
        }
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Uses the same centred layout as the confirm dialog: wrapped height and screen width less
        // 40 dp.
        windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40);
        window.setAttributes(windowParams);

    }
}
