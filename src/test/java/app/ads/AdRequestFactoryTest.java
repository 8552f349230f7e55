/*
 * Checks that AdRequestFactory puts the AdSettings request agent and network extras on each
 * request it builds. build adds no keywords, and buildWithKeyword adds exactly the given one.
 */
package app.ads;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class AdRequestFactoryTest {

    @Test
    public void requestsCarrySettingsExtrasAndKeyword() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        AdRequestFactory factory = new AdRequestFactory(new AdSettings("setting", extras));

        AdRequest plain = factory.build();
        assertEquals("setting", plain.getRequestAgent());
        // The extras are read back under the AdMobAdapter class, the key they are filed under.
        assertEquals("1", plain.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertTrue(plain.getKeywords().isEmpty());

        AdRequest keyed = factory.buildWithKeyword("birds");
        assertEquals("setting", keyed.getRequestAgent());
        assertEquals("1", keyed.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(1, keyed.getKeywords().size());
        assertTrue(keyed.getKeywords().contains("birds"));
    }
}
