/*
 * Runs the launcher activity under Robolectric and checks how it lays out the game view and banner
 * and how it handles ads and game messages. Messages 5 and 20 sent through the shared
 * MessageManager are captured with their payloads. The tests dispatch 2, 3 and 4 to start share,
 * rate and interstitial actions. Work posted for the game's thread waits in the activity's
 * runnables until runGameThread runs it. MobileAds.setLoadError makes later ad loads fail, and
 * reset clears it and every message listener after each test.
 */
package launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final List<Object[]> received = new ArrayList<>(); // message, payload (telegrams are pooled)
    private LauncherActivity activity;

    @Before
    public void start() {
        MessageManager.getInstance().addListeners(t -> received.add(new Object[] {t.message, t.extraInfo}), 5, 20);
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @After
    public void reset() {
        MobileAds.setLoadError(null);
        MessageManager.getInstance().clear();
        // no finish(): libGDX would wait for a GL thread that Robolectric never starts
    }

    /**
     * Reads the activity's private adManager field by reflection; a renamed field makes this
     * throw.
     */
    private AdManager adManager() throws Exception {
        Field f = LauncherActivity.class.getDeclaredField("adManager");
        f.setAccessible(true);
        return (AdManager) f.get(activity);
    }

    /**
     * Returns the first AdView among the layout's children, or null when there is none.
     */
    private AdView banner() {
        for (int i = 0; i < activity.layout.getChildCount(); i++) {
            if (activity.layout.getChildAt(i) instanceof AdView) return (AdView) activity.layout.getChildAt(i);
        }
        return null;
    }

    /**
     * Runs what was posted to the game's thread, as its next frame would.
     */
    private void runGameThread() {
        // Copies the runnables and clears the list before running them, so anything they post in
        // turn waits for the next call, as a following frame would.
        List<Runnable> posted = new ArrayList<>();
        for (Runnable r : activity.getRunnables()) posted.add(r);
        activity.getRunnables().clear();
        for (Runnable r : posted) r.run();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void startShowsGameViewAndBottomBanner() throws Exception {
        // Exactly two children: the game view first, then the banner.
        assertEquals(2, activity.layout.getChildCount());
        View gameView = ((AndroidGraphics) activity.getGraphics()).getView();
        assertSame(gameView, activity.layout.getChildAt(0));
        AdView banner = banner();
        assertNotNull(banner);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        shadowOf(Looper.getMainLooper()).idle(); // the layout pass
        // At w360dp-h640dp-xxhdpi the density is 3, so the screen is 360 × 3 = 1080 by 640 × 3 =
        // 1920 pixels.
        assertEquals(1920, activity.layout.getHeight());
        assertEquals(1080, gameView.getWidth());
        assertEquals(1920, gameView.getHeight());
        // The banner's bottom equals the layout height, so it sits at the bottom edge over the
        // full-height game view.
        assertEquals(activity.layout.getHeight(), banner.getBottom());
        assertEquals(1080, banner.getWidth());
        assertEquals(150, banner.getHeight()); // the ad's 50 dp at density 3
        AdManager ads = adManager();
        assertSame(activity, ads.host);
        assertTrue(ads.isBannerLoaded());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Called from a thread other than the main one; the new visibility is checked only after
        // the main looper has run its queue.
        Thread game = new Thread(() -> ads.setBannerVisible(false));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        ads.setBannerVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnMessage4AndReloads() throws Exception {
        AdManager ads = adManager();
        assertTrue(ads.isInterstitialReady());

        // the next load fails: showing still works, then the ready flag is cleared
        MobileAds.setLoadError("no fill");
        // Message 4 shows the interstitial; the reload after it fails, so the ready flag ends up
        // false.
        MessageManager.getInstance().dispatchMessage(4);
        assertFalse(ads.isInterstitialReady());

        // with nothing loaded, showInterstitial loads again
        MobileAds.setLoadError(null);
        // Nothing is loaded, so this call starts a load, which now succeeds.
        ads.showInterstitial();
        assertTrue(ads.isInterstitialReady());
    }

    @Test
    public void interstitialLoadsNextAfterDismissal() throws Exception {
        AdManager ads = adManager();
        Field adField = AdManager.class.getDeclaredField("interstitialAd");
        adField.setAccessible(true);
        // Reads the private interstitialAd field by reflection; after message 4 it must hold a
        // different ad object.
        Object first = adField.get(ads);
        assertNotNull(first);
        MessageManager.getInstance().dispatchMessage(4);
        Object next = adField.get(ads);
        assertNotNull(next);
        assertNotSame(first, next);
    }

    @Test
    public void rewardedVideoLoadsAndRewardsOnGameThread() {
        assertTrue(AdManager.rewarded.isLoaded());
        // The first load's result arrives as message 20 with true only once the game-thread
        // runnables run.
        runGameThread();
        assertEquals(1, received.size());
        assertEquals(20, received.get(0)[0]);
        assertEquals(Boolean.TRUE, received.get(0)[1]);

        AdManager.rewarded.show();
        assertEquals(1, received.size()); // not yet: the reward waits for the game's thread
        runGameThread();
        // Showing the video leads to message 5 and then a reload reported as 20, both delivered on
        // the game's thread in that order.
        assertEquals(5, received.get(1)[0]);
        // the next video loaded after the first closed
        assertEquals(20, received.get(2)[0]);
        assertTrue(AdManager.rewarded.isLoaded());
    }

    @Test
    public void rewardedVideoLoadFailureSendsFalse() {
        // Delivers the first load's message 20, then clears the record so the indexes start at the
        // show.
        runGameThread();
        received.clear();
        MobileAds.setLoadError("no fill");
        AdManager.rewarded.show(); // plays, then the next load fails
        runGameThread();
        assertEquals(5, received.get(0)[0]);
        assertEquals(20, received.get(1)[0]);
        // The failed reload is reported as 20 with false.
        assertEquals(Boolean.FALSE, received.get(1)[1]);
        assertFalse(AdManager.rewarded.isLoaded());
    }

    @Test
    public void shareAndRateStartIntents() {
        MessageManager.getInstance().dispatchMessage(2);
        // Message 2 starts a chooser that wraps an ACTION_SEND intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        MessageManager.getInstance().dispatchMessage(3);
        // Message 3 starts an ACTION_VIEW intent on a fixed details link.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evdatix.flipflapbird", rate.getDataString());
    }
}
