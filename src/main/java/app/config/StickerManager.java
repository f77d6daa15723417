/*
 * Fetches the sticker list from the server and keeps it in a lazily created singleton. getStickers
 * returns null until the first non-empty response arrives.
 */
package app.config;

import android.text.TextUtils;

import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.List;

import app.util.MediaUtil;
import app.util.JsonUtils;

public class StickerManager {

    private List<StickerInfo> stickers;
    private static StickerManager instance;

    public static StickerManager getInstance() {
        if (instance == null) {
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new StickerManager();
                }
            }
        }
        return instance;
    }
    public List<StickerInfo> getStickers() {
        return stickers;
    }
    public void loadStickers() {
        HttpRequest request = new HttpRequest("https://api.example/Living/GetPasterConfig");
        request.addParam("mtype", 1);
        RequestHelper.get(request, new HttpCallback<String>() {

            @Override
            protected void onSuccess(int statusCode, String jsonList) {
                // The body is parsed as a JSON array of StickerInfo. The list is replaced only
                // when parsing yields entries, so an empty or failed response keeps the previous
                // stickers. The status code is not checked.
                if (!TextUtils.isEmpty(jsonList)) {
                    List<StickerInfo> stickerInfos = JsonUtils.fromJsonList(jsonList, StickerInfo[].class);
                    if (!MediaUtil.isEmpty(stickerInfos)) {
                        stickers = stickerInfos;
                    }
                }
            }
        });
    }
}
