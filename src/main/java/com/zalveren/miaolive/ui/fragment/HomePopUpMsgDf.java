/*
 * Fetches the user's pop-up messages from the server, shows them as pages in a ViewPager with a
 * dot indicator, and reports each viewed message as read. onViewCreated calls initView, which
 * creates the message list and starts the request. A successful response with code 100 and a
 * non-empty list leads to showMessages, which builds the adapter, page listener and indicator. The
 * dialog cannot be cancelled by back or an outside touch; only the bound click dismisses it.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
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
import androidx.viewpager.widget.ViewPager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomePopupMsgLayoutBinding;
import com.zalveren.miaolive.ext.navigator.ScaleCircleNavigator;
import com.zalveren.miaolive.model.HomePopUpMsgInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.HomePopUpMsgPagerAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.MediaUtil;

public class HomePopUpMsgDf extends BaseDialogFragment {
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private HomePopupMsgLayoutBinding binding;
    private HomePopUpMsgPagerAdapter pagerAdapter;
    /**
     * Accumulates every list that has been shown. It is created in initView before the request
     * starts.
     */
    private List<HomePopUpMsgInfo> messages;

    /**
     * Sends a GET with the user's idx and reads the "list" field of the JSON response as the
     * message array. A code other than 100, empty data or an empty list shows nothing. Malformed
     * JSON is rethrown as a RuntimeException inside the callback.
     */
    private void requestPopUpMessages() {
        HttpRequest httpRequest = new HttpRequest("https://home.streaming.example/Room/GetPopUpMsgNew");
        httpRequest.addParam("useridx", User.get().getIdx());
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(final int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data);
                        // optString returns an empty string when "list" is absent.
                        String list = jsonObject.optString("list");
                        List<HomePopUpMsgInfo> homeBannerInfos = JsonUtils.fromJsonList(list, HomePopUpMsgInfo[].class);
                        if (!MediaUtil.isEmpty(homeBannerInfos)) {
                            showMessages(homeBannerInfos);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * The adapter and the page listener both use the fetched list itself, so each page position
     * indexes straight into it. The list must be non-empty because of get(0) below, which the
     * caller ensures.
     */
    private void showMessages(List<HomePopUpMsgInfo> homePopUpMsgInfos) {
        messages.addAll(homePopUpMsgInfos);
        pagerAdapter = new HomePopUpMsgPagerAdapter(getActivity(), homePopUpMsgInfos);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!MediaUtil.isEmpty(homePopUpMsgInfos)) {
                    int id = homePopUpMsgInfos.get(position).getId();
                    // Each selected page reports its message, so paging back and forth reports the
                    // same id again.
                    markMessageRead(id);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One dot per message.
        initIndicator(homePopUpMsgInfos.size());
        // The listener is attached only after page 0 is set, so the first message is reported here
        // directly.
        markMessageRead(homePopUpMsgInfos.get(0).getId());
    }

    private void initIndicator(int size) {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setCircleCount(size);
        //设置正常状态点的颜色
        scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
        //设置选中点的颜色
        scaleCircleNavigator.setSelectedCircleColor(Color.DKGRAY);
        binding.magicIndicator.setNavigator(scaleCircleNavigator);
        //绑定
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * POSTs the user's idx and the message id through postEncrypted. The response is not acted on
     * and failures are not retried.
     */
    private void markMessageRead(int id) {
        HttpRequest httpRequest = new HttpRequest("https://home.streaming.example/Room/PopUpMsgReaded");
        httpRequest.addParam("useridx", User.get().getIdx());
        httpRequest.addParam("msid", id);
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(final int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    //阅读标记成功
                }
            }
        });
    }

    /**
     * Takes no arguments; all content comes from the network request.
     */
    public static HomePopUpMsgDf newInstance() {
        return new HomePopUpMsgDf();
    }

    private void initView() {
        messages = new ArrayList<>();
        requestPopUpMessages();
    }

    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_popup_msg_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        // Disables both outside-touch and back cancellation, so only the dismiss click closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        window = dialog.getWindow();
        if (window == null) return;
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen width minus 40dp, the same sizing as HomePopDf.
        layoutParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }
}
