package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner AdListener (no registry serves the SDK); onAdLoaded() is told
 * that the banner loaded.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
