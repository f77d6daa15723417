package app.config;

import android.text.TextUtils;

import com.alsadex.lib_network.HttpCallback;
import com.zalveren.miaolive.model.MclipConfig;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * The video settings of Vdo/VdoConfig, fetched at the start and read by every video screen: the
 * VideoConfig under the reply's "obj", the short-video (Mclip) switches beside it. Both are null
 * until the first fetch answers.
 */
public class AppConfigManager {
    private static final AppConfigManager instance = new AppConfigManager();

    private VideoConfig videoConfig;
    private MclipConfig mclipConfig;

    public static AppConfigManager getInstance() {
        return instance;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public MclipConfig getMclipConfig() {
        return mclipConfig;
    }

    public void fetchConfig() {
        ApiClient.getInstance().getVdoConfig(new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code != 100 || TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(response);
                    VideoConfig config = JsonUtils.fromJson2(data.optString("obj"), VideoConfig.class);
                    if (config != null) {
                        videoConfig = config;
                    }
                    mclipConfig = JsonUtils.fromJson2(response, MclipConfig.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
