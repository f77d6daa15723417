/*
 * Shows a dialog panel of diagnostics for one live push stream, identified by the index and FLV
 * address passed in its arguments. Each time it resumes, it fetches push statistics with a signed
 * HTTP request and the online user's phone type from the API client, and it asks the socket for
 * RTMP, live and server-IP info keyed by the same index. Results reach the views by three routes:
 * HTTP callbacks fill views directly, a worker thread hands the encoded ingest IP to the handler,
 * and EventBus events delivered on the main thread fill the duration, IP and push-info views. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only between those calls. Typing a valid IP and pressing Done asks the socket to switch the RTMP
 * line and closes the dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ViewSupertubeKitBinding;
import com.zalveren.miaolive.model.IP;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.JsonCallback;

import java.util.List;

import crypto.CipherUtil;
import crypto.SignUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.AppInfo;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.ToastUtil;
import java.net.URLEncoder;

public class SuperTubeKitDialogFragment extends DialogFragment {

    private ViewSupertubeKitBinding binding;
    private String statsSummary = "0,0,0,0,0,0";
    private String pendingData = "";
    private String currentUrl = "";
    private String extraInfo = "";
    private String ipAddress;
    /**
     * Index passed with every socket and API request here, so they all refer to the same target;
     * it is read from the "dialog_idx" argument.
     */
    private int dialogIndex;
    private String appChannel;
    private String deviceInfo;
    /**
     * Holds the last text typed in the RTMP line box that passed the IP check; it does not follow
     * later invalid edits.
     */
    private String rtmpLine="";
    private String liveFlvUrl;

    /**
     * Runs on a plain worker thread started from loadData. It URL-encodes the "ip=" query for the
     * current ipAddress and passes the result to the handler as message 1, because views may only
     * be touched on the UI thread.
     */
    Runnable ipLookupTask=new Runnable() {
        @Override
        public void run() {
            try {
                String par = "ip=" + ipAddress;
                String encodedIp = URLEncoder.encode(par, "utf-8");
                Message message = new Message();
                Bundle data = new Bundle();
                data.putString("ipAddress", encodedIp);
                message.setData(data);
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Bound to the looper of the thread that constructs the fragment. Message 1 puts the encoded
     * IP text into tvIpInfo, and an empty value leaves the view unchanged.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String address = msg.getData().getString("ipAddress");
                if (!TextUtils.isEmpty(address)) {
                    binding.tvIpInfo.setText(address);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The caller must set arguments. A missing "dialog_idx" reads as 0, and a missing
        // "liveFlv" reads as null, which makes getStreamName return null.
        Bundle args = getArguments();
        dialogIndex = args.getInt("dialog_idx");
        liveFlvUrl = args.getString("liveFlv");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_supertube_kit, container,false);
        // Drops the dialog title bar and replaces the window background with the panel drawable.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.super_guard_bg));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ipLookupTask);
        // Drops any IP message still queued, so handleMessage does not run after destruction.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperTubeKitInfo superTubeKitInfo) {
        if(superTubeKitInfo == null){
            return;
        }
        int validDuration = superTubeKitInfo.getValidDuration();
        int totalDuration = superTubeKitInfo.getTotalDuration();
        binding.tvTotalDuration.setText(totalDuration==0? "0":String.valueOf(totalDuration));
        binding.tvValidDuration.setText(validDuration==0? "0":String.valueOf(validDuration));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog re-queries all sources and re-attaches
        // the click listener.
        refresh();
    }

    private void refresh() {
        deviceInfo = AppInfo.getAppVersion(getActivity()) + " " + Build.BRAND;
        appChannel=ChannelUtils.getChannel();

        binding.tvLiveFlv.setText(liveFlvUrl);
        // Counters are reset to 0 on each refresh, and nothing in this class writes them
        // afterwards.
        binding.tvStatCount.setText("0");
        binding.tvStatTotal.setText("0");

        loadData();
        loadOnlineInfo();
        // No result is read from these three socket calls here; they only pass dialogIndex.
        BaseSocket.getInstance().lookupRTMPInfo(dialogIndex);
        BaseSocket.getInstance().getStarLiveInfo(dialogIndex);
        BaseSocket.getInstance().lookupServerIP(dialogIndex);

        binding.btnWhois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(binding.tvDeployAddress.getText().toString()!=null){
                    // Opens a WHOIS web page for the deploy address, which loadData fills into
                    // tvDeployAddress.
                    Uri uri = Uri.parse("https://who.is/whois-ip/ip-address/"+binding.tvDeployAddress.getText().toString());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }

            }
        });
    }

    /**
     * Takes the text after the last slash and drops the final four characters, e.g.
     * ".../live/abc123.flv" gives "abc123". With no slash, the whole string minus its last four
     * characters is used.
     */
    public String getStreamName() {
        if (TextUtils.isEmpty(liveFlvUrl)) return null;
        int start = liveFlvUrl.lastIndexOf("/") + 1;
        int end = liveFlvUrl.length() - 4;
        return liveFlvUrl.substring(start, end);
    }

    private void loadData() {
        long curTime = System.currentTimeMillis();
        // The request is authenticated by signing the current time joined with a shared secret,
        // and the same timestamp is sent as r alongside the signature k.
        String result = curTime + "YOUR_WSCDNS_SECRET";
        result = SignUtil.sign(result);

        int n = 9158;
        String u = "push.stream.example";
        String url = "https://qualiter.wscdns.com/api/streamStatusStatistic.jsp?";
        url = url + "n=" + n + "&r=" + curTime + "&u=" + u + "&k=" + result;
        // The channel is the push domain plus /live/ plus the stream name from the FLV address; a
        // null name is appended as the text "null".
        String channel = "push.stream.example/live/" + getStreamName();
        url = url + "&channel=" + channel + "&d=push&g=10";
        RequestHelper.get(new HttpRequest(url), new JsonCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                try {
                    JSONObject statsObj = new JSONObject(data);
                    // dataValue is read as any value and re-parsed from its string form, so both
                    // an embedded array and a JSON-encoded array string are accepted.
                    JSONArray valuesArr = new JSONArray(statsObj.get("dataValue").toString());

                    // Get first data value
                    JSONObject current = null;
                    if (valuesArr.length() > 0) {
                        current = valuesArr.getJSONObject(0);
                    }
                    if (current == null) return;
                    // The callback can arrive after the fragment is detached; returning then
                    // avoids writing to the views of a dismissed dialog.
                    if (isDetached()) return;

                    // Populate views from current stats
                    binding.tvDeployAddress.setText(current.optString("deployaddress"));
                    // optString yields an empty string for absent keys, so a partial entry leaves
                    // blank fields instead of throwing.
                    binding.tvInBandwidth.setText(current.optString("inbandwidth"));
                    binding.tvInAddress.setText(current.optString("inaddress"));
                    // Delay is shown in milliseconds, e.g. 120 becomes "120ms".
                    binding.tvDelay.setText(current.optString("delay") + "ms");
                    binding.tvHists.setText(current.optString("hists"));
                    binding.tvLfr.setText(current.optString("lfr"));
                    binding.tvResolution.setText(current.optString("resolution"));
                    binding.tvFps.setText(current.optString("fps"));

                    // Unlike the optString calls above, getString throws when inaddress is
                    // missing, which ends this callback in the catch block.
                    if (current.getString("inaddress") != null) {
                        // Stored in the field because ipLookupTask reads ipAddress when its thread
                        // runs, not when it is started.
                        ipAddress = current.getString("inaddress");
                        new Thread(ipLookupTask).start();
                    } else {
                        binding.tvIpInfo.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void loadOnlineInfo() {
        // Asks for info about the online user for this index; the response body is encrypted.
        ApiClient.getInstance().getOnlineUserInfo(dialogIndex, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // Only code 100 is handled, while the panel is open. Any other code leaves the phone-type
                // view as it was.
                if (code == 100 && isAdded()) {
                    // The body is decrypted with the key and IV from CipherUtil before parsing,
                    // and a null or empty result ends the callback.
                    String decryptedData = CipherUtil.decrypt(data, CipherUtil.KEY, CipherUtil.IV);
                    if (decryptedData == null || "".equals(decryptedData)) return;
                    Online online = JsonUtils.fromJson2(decryptedData, Online.class);
                    // Only the last decimal digit selects the label: 30 gives 0 and shows iOS,
                    // while 21 gives 1 and, like any other digit such as 7, shows Android.
                    int os = online.getPhonetype() % 10;
                    if (os == 0) { // 0 is iOS
                        binding.tvPhoneType.setText(getString(R.string.ios));
                    } else if (os == 1) { // 1 is Android
                        binding.tvPhoneType.setText(getString(R.string.android));
                    }
                    else { // other is Android
                        binding.tvPhoneType.setText(getString(R.string.android));
                    }
                }
            }
        });
    }


    /**
     * 输入IP监听
     */
    private void setupInputListeners(View view) {
        // IP text change listener
        binding.etRtmpLine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the entered line if it is a valid IP
                if (MediaUtil.isValidIp(binding.etRtmpLine.getText().toString())) {
                    // Only valid IPs are stored, so rtmpLine keeps the last valid entry even if
                    // the box is later edited into an invalid one.
                    rtmpLine=binding.etRtmpLine.getText().toString();
                }
            }
        });

        // Apply the RTMP line when the IME action is done
        binding.etRtmpLine.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and fall through to default handling.
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0); //强制隐藏键盘
                    if(rtmpLine!=null){
                        // The line is sent as the string's bytes in the platform default charset
                        // together with dialogIndex. The dialog is then dismissed allowing state
                        // loss, so the dismissal goes through even after state has been saved.
                        BaseSocket.getInstance().requestAlterRTMPLine(dialogIndex, rtmpLine.getBytes());
                        ToastUtil.showText(getString(R.string.line_change_notice));
                        dismissAllowingStateLoss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        // Listeners are attached here because binding is created in onCreateView, which runs
        // before this method.
        setupInputListeners(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<IP> ipList) {
        if(ipList == null){
            return;
        }
        // Type 0 fills the primary IP view and type 1 the secondary one, each as ip:port. Other
        // types are skipped, and a later entry of the same type overwrites an earlier one.
        for(IP ip : ipList){
            if(ip.getIpType() == 0){
                binding.tvPrimaryIp.setText(ip.getIp() + ":" + ip.getIpPort());
            }else if(ip.getIpType() == 1){
                binding.tvSecondaryIp.setText(ip.getIp() + ":" + ip.getIpPort());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuperGetAnchorPushInfo superGetAnchorPushInfo) {
        if(superGetAnchorPushInfo == null){
            return;
        }
        String reslut = superGetAnchorPushInfo.getReslut();
        // The result is a comma-separated record whose length decides what is shown. With 9
        // fields, index 6 is height, index 7 is frame rate and index 8 is kept in extraInfo. With
        // 8 fields, only height and frame rate are shown. With 7 fields, index 6 goes into the
        // height view. Any other count changes nothing.
        String [] reslutArray = reslut.split(",");
        if(reslutArray.length==9){
            String height =reslutArray[6]==null?"": reslutArray[6].toString();
            String frameRate =reslutArray[7]==null?"": reslutArray[7].toString();
            binding.tvHeight.setText(height);
            binding.tvFrameRate.setText(frameRate);
            extraInfo = reslutArray[8];
        }else if(reslutArray.length==8){
            String height =reslutArray[6]==null?"": reslutArray[6].toString();
            String frameRate =reslutArray[7]==null?"": reslutArray[7].toString();
            binding.tvHeight.setText(height);
            binding.tvFrameRate.setText(frameRate);
        }else if(reslutArray.length==7){
            String frameRate =reslutArray[6]==null?"": reslutArray[6].toString();
            binding.tvHeight.setText(frameRate);
        }
    }
}
