/*
 * Lets a caller show or hide a banner and ask whether one loaded.
 */
package adsapi;

public interface BannerAdSupport {

    void setBannerVisible(boolean visible);

    boolean isBannerLoaded();
}
