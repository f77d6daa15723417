package com.zalveren.miaolive.rongcloud.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.R;
import com.quatetor.mcat.databinding.ActivityMyConversationListBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.PayVideoOrLiveInfo;
import com.zalveren.miaolive.model.PayVideoOrLiveLogList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.rongcloud.fragment.MyConversationListFragment;
import com.zalveren.miaolive.rongcloud.fragment.SetChatPriceFragment;
import com.zalveren.miaolive.rongcloud.view.ImPayVideoLayout;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.StatusBarHelper;
import app.util.ToastUtil;

/**
 * Conversation list screen with a pay-video header above the list and a button for setting the
 * chat price. It tracks whether the latest income info reported any pay-video count, which decides
 * how the red-dot button clears unread state.
 */
public class MyConversationListActivity extends MobileActivity {
    private ActivityMyConversationListBinding binding;
    private ImPayVideoLayout payVideoLayout;
    private MyConversationListFragment listFragment;
    private boolean hasPayVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏透明和间距处理
            StatusBarHelper.setTranslucentStatusBar(getWindow());
            //  设置状态栏字体颜色
            StatusBarHelper.setLightStatusBar(getWindow());
        }
        binding = DataBindingUtil.setContentView(this, com.quatetor.mcat.R.layout.activity_my_conversation_list);
        // The status bar is only made translucent from API 23 up, so the list is pushed down by
        // the status bar height plus 10dp under the same version check. Keep both checks in step,
        // or the list will either sit under the status bar or get an extra gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.listLayout.getLayoutParams();
            lp.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10.0F);
            binding.listLayout.setLayoutParams(lp);
        }

        listFragment = new MyConversationListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, listFragment);
        transaction.commit();

        // The header is created here in onCreate because onResume, which always runs after it,
        // calls loadIncomeInfo, and that uses payVideoLayout straight away.
        payVideoLayout = new ImPayVideoLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payVideoLayout.setLayoutParams(params);
        listFragment.addHeaderView(payVideoLayout);

        // This listener is set on the static RongIM entry point, so it covers conversation-list
        // clicks app-wide. Returning true marks the click as handled; returning false leaves it to
        // the kit's default behaviour.
        RongIM.setConversationListBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
                Navigator.openConversation(context, baseUiConversation.mCore.getConversationTitle(), baseUiConversation.mCore.getTargetId());
                return true;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return false;
            }
        });

        binding.callImage.setOnClickListener(this::onBackClick);
        binding.avatarImage.setOnClickListener(this::onRedDotClick);

        // The price button is only shown or hidden when a user is present; otherwise it keeps its
        // layout default. It is shown when the chat config status is "1" and the user has a star
        // level above 0 or is signed. Its click listener is attached in every case.
        User user = User.get();
        if (user != null) {
            VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
            if (videoConfig != null && videoConfig.getImChatStatus().equals("1")) {
                UserInfo userInfo = user.getUserInfoDetail();
                boolean isVipUser = user.getStarLevel() > 0;
                boolean isRealUser = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
                binding.moreImage.setVisibility(isVipUser || isRealUser ? View.VISIBLE : View.GONE);
            } else {
                binding.moreImage.setVisibility(View.GONE);
            }
        }
        binding.moreImage.setOnClickListener(this::onSetPriceClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Clearing skips the server check when the local red-dot flag is set or the last income info
     * had pay videos. Otherwise it clears only when the total unread count is above 0. A count of
     * 0, or an error, just shows a toast.
     */
    private void onRedDotClick(View view) {
        if (PrefsUtils.getBoolean("system_reddot", false) || hasPayVideo) {
            markSystemMessagesRead();
            return;
        }
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer > 0) {
                    markSystemMessagesRead();
                } else {
                    ToastUtil.show(com.quatetor.mcat.R.string.no_msgs);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.show(com.quatetor.mcat.R.string.no_msgs);
            }
        });
    }

    private void markSystemMessagesRead() {
        // This request sends mtype 1, while onResume sends 0.
        loadIncomeInfo(1);
        PrefsUtils.putBoolean("system_reddot", false);
        payVideoLayout.refreshRedDot();
        listFragment.clearAllUnread();
    }

    private void onSetPriceClick(View view) {
        SetChatPriceFragment.newInstance().show(getSupportFragmentManager());
    }

    /**
     * The red dot is refreshed before the request, and again by callers after it. The header and
     * hasPayVideo change only on code 100 with a non-empty, parsable body and a non-empty list.
     * Any other result leaves both as they were.
     */
    public void loadIncomeInfo(int type) {
        payVideoLayout.refreshRedDot();
        final User user = User.get();
        HttpRequest httpRequest = new HttpRequest("https://home.videoapp.example/Vdo/GetLiveVdoIncomeInfo");
        httpRequest.addParam("useridx", user.getIdx());
        httpRequest.addParam("mtype", type);
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100) {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    PayVideoOrLiveLogList logList = JsonUtils.fromJson2(response, PayVideoOrLiveLogList.class);
                    if (logList == null) {
                        return;
                    }
                    List<PayVideoOrLiveInfo> logInfos = logList.getData();
                    if (!MediaUtil.isEmpty(logInfos)) {
                        payVideoLayout.showPayInfo(logInfos);

                        if (!MediaUtil.isEmpty(logInfos)) {
                            // Each entry overwrites the flag, so it follows the last entry alone.
                            // For counts [3, 0] it ends up false.
                            for (PayVideoOrLiveInfo logInfo : logInfos) {
                                hasPayVideo = logInfo.getNums() > 0;
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailed(String errorContent, Exception e) {
                super.onFailed(errorContent, e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadIncomeInfo(0);
    }
}
