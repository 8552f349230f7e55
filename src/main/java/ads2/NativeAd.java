/*
 * Declares the read-only data of a native ad, from text fields and rating to images and a video
 * controller, for subclasses to supply; Listener receives an ad through onNativeAdLoaded.
 */
package ads2;

import java.util.List;

import media.VideoController;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract NativeAdImage getIcon();

    public abstract List getImages();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract Object getExtras();

    public abstract VideoController getVideoController();

    public interface Listener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
