package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's rewarded video listener (no registry serves the SDK).
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(LoadAdError error);

    void onRewarded();

    void onRewardedVideoAdClosed();
}
