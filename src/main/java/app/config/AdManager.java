/*
 * Holds the app's ad state in one lazily created instance: three ad slots (splash, popup and
 * banner) and a set of boolean switches that other code reads and flips through plain getters and
 * setters. Nothing here links the flags to each other or loads an ad; callers decide when each
 * flag changes. The defaults allow showing, loading and playing, while adEnabled, adLoaded and
 * adShown all start false.
 */
package app.config;

import com.zalveren.miaolive.model.AdVideoInfo;

public class AdManager {

    private static AdManager instance;

    private boolean canShowAd = true;
    private boolean adLoaded = false;
    private boolean canLoadAd = true;
    private boolean adShown = false;
    private boolean canPlayAd = true;
    private boolean adEnabled = false;
    /** Whether the home list offers the watch-an-ad video; off once the server says none is left. */
    private boolean flagC = true;

    /**
     * All three slots stay null until their setter fills them, so each getter can return null.
     */
    private AdVideoInfo splashAd;
    private AdVideoInfo popupAd;
    private AdVideoInfo bannerAd;

    private AdManager() {
    }

    /**
     * The instance is created once under the class lock, and later calls return the same object
     * without taking the lock.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) instance = new AdManager();
            }
        }
        return instance;
    }

    public AdVideoInfo getSplashAd() {
        return splashAd;
    }

    public AdVideoInfo getPopupAd() {
        return popupAd;
    }

    public AdVideoInfo getBannerAd() {
        return bannerAd;
    }

    public boolean canShowAd() {
        return canShowAd;
    }

    public boolean canPlayAd() {
        return canPlayAd;
    }

    public boolean canLoadAd() {
        return canLoadAd;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isAdShown() {
        return adShown;
    }


    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setCanShowAd(boolean canShowAd) {
        this.canShowAd = canShowAd;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public void setCanPlayAd(boolean canPlayAd) {
        this.canPlayAd = canPlayAd;
    }

    public void setCanLoadAd(boolean canLoadAd) {
        this.canLoadAd = canLoadAd;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }



    public void setSplashAd(AdVideoInfo splashAd) {
        this.splashAd = splashAd;
    }

    public void setPopupAd(AdVideoInfo popupAd) {
        this.popupAd = popupAd;
    }

    public void setBannerAd(AdVideoInfo bannerAd) {
        this.bannerAd = bannerAd;
    }
}
