package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdError (no registry serves the SDK); getMessage() is its message.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
