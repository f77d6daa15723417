/*
 * Forwards a load outcome to the given signal callback: a sends the failure message to onFailure,
 * and b sends the stored placementId, adLoader.b() and the loader to its a.
 */
package ads.scar;

/**
 * SCAR 信号获取的回调
 */
public class ScarAdLoadCallback extends j9.b_2 {

    private String placementId;
    private sh.a_2 signalCallback;

    public ScarAdLoadCallback(String placementId, sh.a_2 signalCallback) {
        this.placementId = placementId;
        this.signalCallback = signalCallback;
    }

    @Override
    public void a(String failureMessage) {
        signalCallback.onFailure(failureMessage);
    }

    @Override
    public void b(j9.a_2 adLoader) {
        signalCallback.a(placementId, adLoader.b(), adLoader);
    }
}
