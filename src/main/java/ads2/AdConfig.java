/*
 * Holds an immutable set of ad request options, built only through its nested Builder because the
 * constructor is package-private. Callers chain Builder setters, each returning the same builder,
 * then call build, which copies every builder field into a new AdConfig. Setter calls made after a
 * build change only configs built later. The getters return the copied values unchanged.
 */
package ads2;

import media.VideoOptions;

public final class AdConfig {
    private final boolean customControls;
    private final int adChoicesPlacement;
    private final int imageOrientation;
    /**
     * Copied as a reference, so a built config and its builder share the same VideoOptions object;
     * it is null unless setVideoOptions was called.
     */
    private final VideoOptions videoOptions;
    private final boolean requestMultipleImages;
    private final int mediaAspectRatio;
    private final boolean startMuted;

    AdConfig(Builder builder) {
        this.customControls = builder.customControls;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.imageOrientation = builder.imageOrientation;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.videoOptions = builder.videoOptions;
        this.startMuted = builder.startMuted;
    }

    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    public int getImageOrientation() {
        return this.imageOrientation;
    }

    public VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public boolean getCustomControls() {
        return this.customControls;
    }

    public final boolean getStartMuted() {
        return this.startMuted;
    }

    /**
     * Defaults are false for every flag, -1 for adChoicesPlacement, 0 for imageOrientation, 1 for
     * mediaAspectRatio and null for videoOptions; a build with no setter calls yields exactly
     * these.
     */
    public static final class Builder {
        private boolean customControls = false;
        private int adChoicesPlacement = -1;
        private int imageOrientation = 0;
        private boolean requestMultipleImages = false;
        private int mediaAspectRatio = 1;
        private VideoOptions videoOptions;
        private boolean startMuted = false;

        /**
         * Can be called repeatedly; each call returns a distinct AdConfig holding the builder's
         * current values.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }

        /**
         * Stores any int as given; no range is checked here.
         */
        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setCustomControls(boolean customControls) {
            this.customControls = customControls;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }
    }
}
