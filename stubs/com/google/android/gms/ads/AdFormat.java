package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdFormat (no registry serves the SDK): the formats a query is made for.
 */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
