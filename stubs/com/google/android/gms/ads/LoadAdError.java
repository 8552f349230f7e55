package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's LoadAdError (no registry serves the SDK): the error of a failed load.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
