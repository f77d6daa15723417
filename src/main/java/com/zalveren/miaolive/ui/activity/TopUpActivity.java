/*
 * Diamond top-up screen: each time it resumes, it shows the current user's diamond balance and
 * reloads the payment methods from the server. Each method's paySort (1–6) picks one of six
 * buttons, which gets the method's image and is made visible. A click on a visible button finds
 * the matching method in payInfos and opens its payment URL in a web view, with user parameters
 * appended.
 */
package com.zalveren.miaolive.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityTopUpBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.TopUpInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.Navigator;
import app.util.TextFormatter;

/**
 * 钻石充值
 */

public class TopUpActivity extends BaseActivity {

    private ActivityTopUpBinding binding;
    /**
     * Filled by loadPayInfos and read by onClick; it is empty until the first successful reply,
     * and until then clicks do nothing.
     */
    List<TopUpInfo> payInfos;

    @Override
    public String initTitle() {
        return getString(R.string.profile_topUp);
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top_up);
        binding.setClickListener(this::onClick);
        payInfos = new ArrayList<>();
    }


    //点击支付方式后打开对应的充值网页
    public void onClick(View view) {
        // Button ids map to the same numbers as paySort; an unknown view keeps 0 and is ignored.
        int type = 0;
        switch (view.getId()) {
            case R.id.btn_truemoney: //truemoney
                type = 1;
                break;
            case R.id.btn_jd_pay://JDPAY
                type = 2;
                break;
            case R.id.kuai_btn: //快快
                type = 3;
                break;
            case R.id.btn_truemoney_linkme: //Linkme
                type = 4;
                break;
            case R.id.btn_paypal:
                type = 5;
                break;
            case R.id.btn_airpay:
                type = 6;
                break;
            default:
                break;
        }
        // A button that is not visible is ignored, even though its id matches.
        if (type != 0 && view.getVisibility() == View.VISIBLE) {
            if (payInfos == null || payInfos.isEmpty()) {
                return;
            }
            // Only the first method with a matching paySort is used; duplicates are skipped by the
            // break.
            for (TopUpInfo payInfo : payInfos) {
                int paySort = payInfo.getPaySort();
                if (paySort != type) {
                    continue;
                }
                User user = User.get();
                if (user == null) {
                    return;
                }
                //连接
                String adParams = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), paySort + 1);
                String url = payInfo.getPayUrl() + adParams;
                // The method name from the server becomes the page title, with "Recharge" used
                // when it is empty.
                String title = TextUtils.isEmpty(payInfo.getPayName()) ? "Recharge" : payInfo.getPayName();
                Navigator.openWeb(this, "web_recharge", title, url);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = User.get();
        if (user == null) {
            return;
        }
        // The balance is read from the cached User on each resume, so it is refreshed when the
        // user comes back from the recharge page.
        String financialInfo = getString(R.string.my_diamonds_t, String.valueOf(user.getCash()));
        binding.tvFinancialInfo.setText(financialInfo);
        //加载支付方式
        loadPayInfos();
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    /**
     * Runs on every onResume; buttons are only ever made visible here, never hidden.
     */
    private void loadPayInfos() {
        HttpRequest httpRequest = new HttpRequest("https://api.example/pay/MPayInfo");
        httpRequest.addParam("platform", "2");
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100) {
                    // Cleared before parsing, so a reply with an empty or unreadable list leaves
                    // no methods to click, even while buttons from an earlier load are still
                    // visible.
                    payInfos.clear();
                    List<TopUpInfo> infoList = JsonUtils.fromJsonList(response, TopUpInfo[].class);
                    if (infoList == null || infoList.isEmpty()) {
                        return;
                    }
                    payInfos.addAll(infoList);
                    for (TopUpInfo info : payInfos) {
                        // A method missing its image or URL is kept in payInfos, but its button is
                        // not made visible here, so it cannot be clicked through this path.
                        if (TextUtils.isEmpty(info.getPayImg()) || TextUtils.isEmpty(info.getPayUrl())) {
                            continue;
                        }
                        switch (info.getPaySort()) { //充值方法的类型
                            case 1:
                                ImageLoader.loadImage(info.getPayImg(), binding.btnTruemoney);
                                binding.btnTruemoney.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                ImageLoader.loadImage(info.getPayImg(), binding.btnJdPay);
                                binding.btnJdPay.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                ImageLoader.loadImage(info.getPayImg(), binding.kuaiBtn);
                                binding.kuaiBtn.setVisibility(View.VISIBLE);

                                break;
                            case 4:
                                ImageLoader.loadImage(info.getPayImg(), binding.btnTruemoneyLinkme);
                                binding.btnTruemoneyLinkme.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                ImageLoader.loadImage(info.getPayImg(), binding.btnPaypal);
                                binding.btnPaypal.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                ImageLoader.loadImage(info.getPayImg(), binding.btnAirpay);
                                binding.btnAirpay.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        });
    }

}
