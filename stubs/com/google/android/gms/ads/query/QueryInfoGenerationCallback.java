package com.google.android.gms.ads.query;

/**
 * Stand-in for the ad SDK's QueryInfoGenerationCallback (no registry serves the SDK).
 */
public abstract class QueryInfoGenerationCallback {
    public void onFailure(String message) {
    }

    public void onSuccess(QueryInfo queryInfo) {
    }
}
