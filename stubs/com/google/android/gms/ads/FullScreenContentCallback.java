package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's FullScreenContentCallback (no registry serves the SDK): e() is told
 * that the ad was shown, b() that it was dismissed.
 */
public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void e() {
    }
}
