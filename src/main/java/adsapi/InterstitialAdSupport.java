/*
 * Loads an interstitial, reports whether one is ready, and shows it.
 */
package adsapi;

public interface InterstitialAdSupport {

    void showInterstitial();

    boolean isInterstitialReady();

    void loadInterstitial();
}
