/*
 * Runs ScarSignalProvider on Robolectric with a group that counts finished requests and a receiver
 * that records placementId=query strings. It checks that getSignal without a placement reports an
 * error, that placement requests return interstitial or rewarded queries, and that a load error
 * set on MobileAds reaches the result. In every case the group is left once per request.
 */
package adsadapter;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.scar.adapter.common.DispatchGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import scarsignals.SignalCollectionResult;

@RunWith(RobolectricTestRunner.class)
public class ScarSignalProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> signals = new ArrayList<>();
    private int done;
    /**
     * Each call on the group adds one to done, so done counts requests that ended.
     */
    private final DispatchGroup dispatchGroup = () -> done++;
    private final ScarSignalProvider provider = new ScarSignalProvider((placementId, query) -> signals.add(placementId + "=" + query));
    private final SignalCollectionResult result = new SignalCollectionResult();

    @After
    public void reset() {
        // Clears the load error so that one test's failure does not reach the next.
        MobileAds.setLoadError(null);
    }

    @Test
    public void getSignalReportsMissingPlacementId() {
        provider.getSignal(context, true, dispatchGroup, result);
        assertEquals("GMA v1950 - SCAR signal retrieval required a placementId", result.getErrorMessage());
        assertEquals(1, done);
        assertTrue(signals.isEmpty());
    }

    @Test
    public void placementSignalAsksForInterstitialOrRewardedQuery() {
        provider.getPlacementSignal(context, "inter", true, dispatchGroup, result);
        provider.getPlacementSignal(context, "video", false, dispatchGroup, result);
        assertEquals(2, signals.size());
        // The query prefix shows the ad format asked for: INTERSTITIAL when isInterstitial is
        // true, REWARDED when false.
        assertTrue(signals.get(0), signals.get(0).startsWith("inter=INTERSTITIAL;"));
        assertTrue(signals.get(1), signals.get(1).startsWith("video=REWARDED;"));
        assertEquals(2, done);
        assertNull(result.getErrorMessage());
    }

    @Test
    public void placementSignalFailureGoesToResult() {
        MobileAds.setLoadError("network error");
        provider.getPlacementSignal(context, "inter", true, dispatchGroup, result);
        assertEquals("network error", result.getErrorMessage());
        assertEquals(1, done);
        assertTrue(signals.isEmpty());
    }
}
