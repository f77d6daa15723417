// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded): the reward a watched ad gives.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
