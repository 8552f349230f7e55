/*
 * Runs a banner, an interstitial and a rewarded video through the Google Mobile Ads SDK for an
 * Android host. initAds must run first. It initializes the SDK, builds the shared AdRequest,
 * creates the rewarded ad and the banner view, attaches the banner to the host layout, and then
 * posts setupAds to the UI thread to start all three loads. Load and show callbacks update the
 * fields that the getters read. Rewarded-video results go to the game thread as messages. Closing
 * a rewarded video or dismissing an interstitial starts that ad's next load.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import adsapi.AdProvider;
import adsapi.BannerAdSupport;
import adsapi.InterstitialAdSupport;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.msg.MessageManager;

import launcher.LauncherActivity;

/**
 * host comes from AdProvider and is cast here to LauncherActivity, Activity and Context, so it
 * must be usable as all three.
 */
public class AdManager extends AdProvider implements BannerAdSupport, InterstitialAdSupport {

    /**
     * Static, so every AdManager instance shares it, and each initAds call replaces it with a new
     * instance.
     */
    public static RewardedVideoAd rewarded;

    private AdView bannerView;
    /**
     * Message codes for handler: 1 shows the banner and 0 hides it. Any other code is ignored.
     */
    private final int visibleFlag = 1;
    private final int hiddenFlag = 0;
    // Shows or hides the banner on the main thread
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // This needs initAds to have created bannerView before any visibility message arrives.
            if (msg.what == hiddenFlag) {
                bannerView.setVisibility(View.GONE);
            } else if (msg.what == visibleFlag) {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Null until a load succeeds, and null again once the ad has shown or a load fails.
     * showInterstitial uses null to choose between showing and loading.
     */
    private InterstitialAd interstitialAd;

    /**
     * Only the banner's onAdLoaded sets this, and nothing here clears it, so it stays true after
     * the first successful banner load.
     */
    private boolean bannerLoaded = false;
    /**
     * Set when a load succeeds and cleared when a load fails or the ad is shown.
     */
    private boolean interstitialReady = false;

    /**
     * Built once in initAds and reused by the banner, interstitial and rewarded loads.
     */
    private AdRequest adRequest;


    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        Display display = ((LauncherActivity) host).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give the width in density-independent units. For example, 1080
        // px at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize((Context) host, adWidth);


    }

    /**
     * name is only passed on to AdProvider.
     */
    public AdManager(final String name) {
        super(name);
    }


    @Override
    public void initAds() {
        // The completion listener does nothing, and none of the loads below wait for it.
        MobileAds.initialize(((LauncherActivity) host).getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // adRequest, rewarded and bannerView must exist before setupAds runs, because the loads use them.
        adRequest = new AdRequest.Builder().build();
        rewarded = new RewardedVideoAd();
        rewarded.setRewardedVideoAdListener(rewardedListener);
        bannerView = new AdView((Context) host);
        // The adaptive size is computed once here, from the screen width and orientation at this
        // moment.
        AdSize adSize = getAdSize();
        bannerView.setAdSize(adSize);
        bannerView.setAdUnitId("<BANNER_AD_UNIT_ID>");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner wraps its content and sits at the bottom of the host layout; it is added
        // first, then the loads are posted to the UI thread.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        ((LauncherActivity) host).layout.addView(bannerView, params);
        ((LauncherActivity) host).runOnUiThread(this::setupAds);

    }

    /**
     * Runs on the UI thread through runOnUiThread. The three loads start independently, and each
     * reports through its own callback.
     */
    private void setupAds() {
        loadBanner();
        loadInterstitial();
        loadRewardedVideo();
    }

    private void loadRewardedVideo() {
        rewarded.loadAd("<REWARDED_AD_UNIT_ID>", adRequest);
    }

    // The popups act on the game's thread, so messages 20 (video loaded or not) and 5 (reward) go there.
    private void postMessage(final int message, final Object payload) {
        Gdx.app.postRunnable(() -> MessageManager.getInstance().dispatchMessage(message, payload));
    }

    /**
     * This field initializer runs at construction, before initAds registers the listener on
     * rewarded.
     */
    private final RewardedVideoAdListener rewardedListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            postMessage(20, true);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(LoadAdError error) {
            // A failure is reported as false, and no new load is started here.
            Log.i("AndroidLauncher", error.getMessage());
            postMessage(20, false);
        }

        @Override
        public void onRewarded() {
            postMessage(5, null);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // The next video loads so the popups can offer it again.
            loadRewardedVideo();
        }
    };


    @Override
    public void showInterstitial() {
        // With no loaded ad, this call only starts a load and shows nothing. A later call after
        // onAdLoaded does the showing.
        if (interstitialAd != null) {
            // The callback is attached just before show. Dismissal then starts the next load, and
            // showing clears the ready state.
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            interstitialAd.show((Activity) host);
        } else loadInterstitial();

    }

    public void loadBanner() {

        // Each call replaces the listener; onAdLoaded() marks the banner loaded and makes it visible.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                bannerView.setVisibility(View.VISIBLE);
            }
        });

        bannerView.loadAd(adRequest);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        // Goes through the main-thread handler, so callers on other threads, such as the game
        // thread, can change the banner's visibility.
        handler.sendEmptyMessage(visible ? visibleFlag : hiddenFlag);
    }

    @Override
    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("AndroidLauncher", "The ad was dismissed.");

            // interstitialReady stays false until this new load succeeds.
            loadInterstitial();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show leaves interstitialAd in place and starts no load, so the next
            // showInterstitial tries the same ad again.
            Log.d("AndroidLauncher", "The ad failed to show.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Dropping the reference and the ready flag makes a repeated showInterstitial load a
            // new ad instead of reusing this one.
            interstitialAd = null;
            interstitialReady = false;
            Log.d("AndroidLauncher", "The ad was shown.");
        }
    };

    @Override
    public void loadInterstitial() {


        // Returns at once. The result arrives later in onAdLoaded or onAdFailedToLoad, and each of
        // them sets interstitialAd and interstitialReady together.
        InterstitialAd.load(
                ((LauncherActivity) host).getContext(),
                "<INTERSTITIAL_AD_UNIT_ID>", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialReady = true;
                        Log.i("AndroidLauncher", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("AndroidLauncher", loadAdError.getMessage());
                        interstitialAd = null;
                        interstitialReady = false;

                    }
                });

    }
}
