/*
 * Holds app-wide configuration. loadConfig fetches the app config from the server and indexes its
 * live config entries by id, and the switch getters read that index, falling back to defaults when
 * an entry is missing. The URL and switch string fields are set and read separately through plain
 * setters and getters, starting as "0", empty or null. Switch lookups return defaults until the
 * asynchronous request completes.
 */
package app.config;

import android.util.SparseArray;

import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.ApiClient;
import com.alsadex.lib_network.HttpCallback;

import java.util.List;

public class ConfigManager {
    private static ConfigManager instance;

    private AppConfig appConfig;
    private String liveSwitch = "0";
    private String payUrl = "0";
    private String serviceUrl;
    private String hostUrl = "";
    private String cdnUrl;
    private String mainSwitch = "0";
    private String chatSwitch = "0";

    /**
     * Live config entries keyed by their id. It is null until loadConfig runs, then empty until
     * the response arrives. A later entry with the same id replaces an earlier one.
     */
    private SparseArray<BaseConfig> switchConfigs;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public String getSwitchValue(SwitchId switchId) {
        String value;
        if (switchConfigs != null && switchConfigs.size() > 0 && switchConfigs.get(switchId.id()) != null) {
            value = switchConfigs.get(switchId.id()).getData();
        } else {
            value = "0";
        }
        // A missing entry, or a null or "0" value, falls back to a per-switch default. Only
        // GIFT_NUM has one, so an absent GIFT_NUM yields "1,9,99,199,520,999,9999" while any other
        // absent switch yields "0".
        if (value == null || value.equals("0")) {
            switch (switchId) {
                case GIFT_NUM:
                    value = "1,9,99,199,520,999,9999";
            }

        }
        if (value == null) {
            return "0";
        }
        return value;
    }

    public BaseConfig getSwitchConfig(SwitchId switchId) {
        if (switchConfigs != null && switchConfigs.size() > 0 && switchConfigs.get(switchId.id()) != null) {
            return switchConfigs.get(switchId.id());
        } else {
            return null;
        }
    }

    public boolean isSwitchEnabled(SwitchId switchId) {
        String switchValue = getSwitchValue(switchId);
        // Any value other than "0" counts as on, including comma lists such as the GIFT_NUM
        // default.
        return !"0".equals(switchValue);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public List<Game> getGames() {
        if (appConfig != null) {
            return appConfig.getGameCenter();
        } else {
            return null;
        }
    }

    public String getLiveSwitch() {
        return liveSwitch;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getMainSwitch() {
        return mainSwitch;
    }

    public String getChatSwitch() {
        return chatSwitch;
    }

    public void loadConfig() {
        // The index is replaced before the request, so lookups see an empty index and return
        // defaults until onSuccess fills it.
        switchConfigs = new SparseArray<>();
        ApiClient.getInstance().getAppConfig(new HttpCallback<AppConfig>() {
            @Override
            protected void onSuccess(int statusCode, AppConfig obj) {
                // Only status code 100 with a body is taken. Any other result sets appConfig to
                // null, so getGames and getAppConfig return null, and the index stays empty.
                if (statusCode == 100 && obj != null) {
                    appConfig = obj;
                    List<BaseConfig> configs = appConfig.getLiveConfig();
                    if (configs != null && configs.size() > 0) {
                        for (BaseConfig config : configs) {
                            switchConfigs.put(config.getId(), config);
                        }
                    }
                } else {
                    appConfig = null;
                }
            }
        });

    }

    public void setLiveSwitch(String liveSwitch) {
        this.liveSwitch = liveSwitch;
    }


    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setMainSwitch(String mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public void setChatSwitch(String chatSwitch) {
        this.chatSwitch = chatSwitch;
    }
}
