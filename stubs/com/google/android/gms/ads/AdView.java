package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner AdView (no registry serves the SDK): a plain bar of the ad
 * size that loads at once and tells its listener (onAdLoaded()), unless MobileAds was told loads
 * fail.
 */
public class AdView extends View {
    private AdListener adListener;
    private String adUnitId;
    private int widthPixels;
    private int heightPixels;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        widthPixels = (int) (adSize.getWidth() * density);
        heightPixels = (int) (adSize.getHeight() * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthPixels, heightPixels);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (MobileAds.getLoadError() == null && adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
