package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter (no registry serves the SDK): a request's network
 * extras are keyed by this class.
 */
public class AdMobAdapter {
}
