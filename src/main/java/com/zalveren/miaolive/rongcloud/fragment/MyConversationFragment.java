/*
 * Turns a RongCloud conversation screen into a paid chat. It fetches what the current user is
 * charged to message the target, and once that succeeds it installs a global IMCenter interceptor
 * that stops any priced message the user cannot afford and offers a top-up dialog instead.
 * onViewCreated reads the target id, caps the input length from the video config and calls
 * loadData. A successful response fills the four price fields and then calls initMessageListeners.
 * The interceptor reads those fields at each send, and the lifecycle methods keep it installed
 * while this chat is in front and remove it when the activity finishes.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.ImChatPriceInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventPicOrVideo;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.Navigator;

/**
 * 聊天界面
 */
public class MyConversationFragment extends ConversationFragment {

    private EditText inputEditText;
    /**
     * Filled from the "targetId" argument; loadData passes it through Integer.parseInt, so it must
     * hold a numeric user id by the time the view is created.
     */
    private String currentTargetId = "";
    /**
     * All four prices stay 0 until the price request succeeds; a 0 price blocks a message only if
     * the cash is below zero.
     */
    private int textMessagePrice = 0;
    private int voicePrice = 0;
    private int videoPrice = 0;
    private int imagePrice = 0;
    /**
     * Held so onResume can put this chat's interceptor back after another screen replaced it; it
     * stays null until prices have loaded, so onResume does nothing before then.
     */
    private MessageInterceptor messageInterceptor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus needs the @Subscribe method below to
        // accept this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back on this chat (from a chat opened over it), its own prices check what is sent again.
        if (messageInterceptor != null) {
            IMCenter.getInstance().setMessageInterceptor(messageInterceptor);
        }
    }

    @Override
    public void onPause() {
        // A closed chat's interceptor would check the next chat's messages with this one's prices and dialogs.
        if (requireActivity().isFinishing()) {
            IMCenter.getInstance().setMessageInterceptor(null);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, which replaces the empty
            // default.
            currentTargetId = bundle.getString("targetId");
        }

        // mRongExtension is set up by the superclass, so this read must follow
        // super.onViewCreated.
        inputEditText = mRongExtension.getInputEditText();
        VideoConfig config = AppConfigManager.getInstance().getVideoConfig();
        if (inputEditText != null && config != null) {
            // The limit comes from the config as a string and is parsed here; without a config the
            // field keeps its default length.
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(config.getiMChatContentLength()))});
        }

        // The price request is the only path that installs the interceptor.
        loadData();
    }

    /**
     * Does nothing with the event; it gives the class a subscriber method for the registration in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPicOrVideo event) {

    }

    /**
     * 监听发送消息事件,余额不足时弹出余额不足提示
     */
    private void initMessageListeners() {
        // Stores the interceptor and installs it in one step; IMCenter holds one interceptor for
        // the whole app, so this replaces any set by another chat.
        IMCenter.getInstance().setMessageInterceptor(messageInterceptor = new MessageInterceptor() {
            @Override
            public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long time) {
                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long time) {
                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long time, RongIMClient.ResultCallback<Message> resultCallback) {
                if (messageContent != null) {
                    int price = 0;
                    if (messageContent instanceof SightMessage) {
                        price = videoPrice; //视频
                    }

                    if (messageContent instanceof ImageMessage) {
                        price = imagePrice; //图片
                    }
                    if (User.get().getCash() < price) {
                        Dialog dialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.live_no_enough_currency))
                                .setNegativeButton(R.string.live_no_money, null)
                                .setPositiveButton(R.string.live_go_charge, (dialog1, which) -> {
                                    onConfirmInsert(dialog1, which);
                                })
                                .create();
                        // The user must pick a button; tapping outside does not dismiss the
                        // dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return true;
                    }
                }
                return false;
            }

            /**
             * 确认任务充值
             */
            private void onConfirmInsert(DialogInterface dialog, int which) {
                // Both arguments are unused; the positive button only opens the top-up screen.
                Navigator.openTopUp(getActivity());
            }


            @Override
            public boolean interceptOnSendMessage(Message message) {
                if (message != null) {
                    MessageContent messageContent = message.getContent();
                    if (messageContent != null) {
                        int price = 0;
                        if (messageContent instanceof TextMessage) {
                            price = textMessagePrice; //文字
                        }
                        if (messageContent instanceof HQVoiceMessage || messageContent instanceof VoiceMessage) {
                            price = voicePrice; //语音
                        }
                        if (messageContent instanceof SightMessage) {
                            price = videoPrice; //视频
                        }

                        if (User.get().getCash() < price) {
                            Dialog dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.live_no_enough_currency))
                                    .setNegativeButton(R.string.live_no_money, null)
                                    .setPositiveButton(R.string.live_go_charge, (dialog1, which) -> {
                                        onConfirmSend(dialog1, which);
                                    })
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * 确认任务充值
             */
            private void onConfirmSend(DialogInterface dialog, int which) {
                Navigator.openTopUp(getActivity());
            }


            @Override
            public boolean interceptOnSentMessage(Message message) {
                if (message != null) {
                    // Clears the sent message's config and returns false so the normal flow
                    // continues.
                    message.setMessageConfig(null);
                }
                return false;
            }

            @Override
            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                return false;
            }
        });

        //消息扩展属性新增、删除、更新的回调
        RongIMClient.getInstance().setMessageExpansionListener(new RongIMClient.MessageExpansionListener() {

            @Override
            public void onMessageExpansionUpdate(final Map<String, String> expansion, final Message message) {
                // These values are read only for the log line; none of them changes state here.
                String messageId = expansion.get("messageId");//消息id
                String paid = expansion.get("paid");
                String isPay = expansion.get("isPay");
                String fileUrl = expansion.get("fileUrl");
                String type = expansion.get("type");
                String expiration = expansion.get("expiration");
                String vdoTime = expansion.get("vdoTime");
                String coin = expansion.get("coin");
                String fromIdx = expansion.get("fromIdx");
                Log.e("mapfdsafafafdfdaf", "onMessageExpansionUpdate:" + messageId + "-" + paid + "-" + isPay + "-" + fileUrl + "-" + type + "-" + expiration + "-" + vdoTime +  "-" + coin + "-" + fromIdx);
                // Redraws the message so the conversation shows its updated expansion.
                IMCenter.getInstance().refreshMessage(message);

            }

            @Override
            public void onMessageExpansionRemove(final List<String> keys, final Message message) {
            }
        });
    }


    /**
     * Posts the current user as sender and the target as receiver, with mtype 0. Only code 100
     * with a body counts as success; in that case the four prices are stored before the
     * interceptor is installed.
     */
    private void loadData() {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.chatapp.example/Vdo/GetChatPrice");
        request.addParam("fromuseridx", user.getIdx());
        request.addParam("touseridx", Integer.parseInt(currentTargetId));
        request.addParam("mtype", 0);
        RequestHelper.postEncrypted(request, new HttpCallback<ImChatPriceInfo>() {
            @Override
            protected void onSuccess(int code, ImChatPriceInfo s) {
                if (code == 100 && s != null) {
                    textMessagePrice = s.getImchatPrice();
                    voicePrice = s.getImchatVoicePrice();
                    videoPrice = s.getImchatVdoPrice();
                    imagePrice = s.getImchatPicturePrice();

                    // The hint shows the text price only when sending text costs something.
                    if (textMessagePrice > 0) {
                        inputEditText.setHint(getString(R.string.send_msg_price_title, textMessagePrice));
                    }

                    //初始化监听信息
                    initMessageListeners();
                }
            }

            @Override
            protected void onFailed(String message, Exception e) {
                // On failure only the base handling runs, so no interceptor is installed for this
                // chat.
                super.onFailed(message, e);
            }
        });
    }
}
