package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (no registry serves the SDK): it is ready at
 * once. Every stand-in load asks it whether loads fail; they succeed unless a caller set an error.
 */
public class MobileAds {
    private static String loadError;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Makes every following load fail with this message; null lets loads succeed again.
     */
    public static void setLoadError(String message) {
        loadError = message;
    }

    public static String getLoadError() {
        return loadError;
    }
}
