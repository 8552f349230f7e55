package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's FullScreenContentCallback (no registry serves the SDK):
 * onAdShowedFullScreenContent() is told that the ad was shown, onAdDismissedFullScreenContent()
 * that it was dismissed.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
