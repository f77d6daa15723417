// Stand-in for Google Mobile Ads (com.google.android.gms.ads): what a full-screen ad tells while it
// shows. The stand-in's ads show nothing, so each show is told as shown and then dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
