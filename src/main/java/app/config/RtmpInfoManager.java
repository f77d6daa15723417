/*
 * Holds one list of RtmpInfo entries in a lazily created singleton. The list is null until
 * setRtmpInfos is called, and the getter returns the same list object that was set.
 */
package app.config;

import com.zalveren.miaolive.model.RtmpInfo;

import java.util.List;

public class RtmpInfoManager {
    private static RtmpInfoManager instance;
    private List<RtmpInfo> rtmpInfos;

    public static RtmpInfoManager getInstance() {
        if (instance == null) {
            synchronized (RtmpInfoManager.class) {
                if (instance == null) {
                    instance = new RtmpInfoManager();
                }
            }
        }
        return instance;
    }

    public List<RtmpInfo> getRtmpInfos() {
        return rtmpInfos;
    }

    public void setRtmpInfos(List<RtmpInfo> rtmpInfos) {
        this.rtmpInfos = rtmpInfos;
    }

}
