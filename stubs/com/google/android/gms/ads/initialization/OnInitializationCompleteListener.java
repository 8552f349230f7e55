package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad SDK's initialization listener (no registry serves the SDK).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
