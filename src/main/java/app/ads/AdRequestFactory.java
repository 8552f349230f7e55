/*
 * Builds ad requests that all carry the request agent and AdMob network extras from the settings
 * object; buildWithKeyword adds one keyword on top.
 */
package app.ads;

import com.google.ads.mediation.admob.AdMobAdapter;

import app.settings.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;

public class AdRequestFactory {
   private AdSettings adSettings;

   public AdRequestFactory(AdSettings settings) {
      this.adSettings = settings;
   }

   /**
    * Settings are read at each call rather than cached, so the request agent and extras are
    * fetched fresh for every builder.
    */
   public Builder newBuilder() {
      return new Builder().setRequestAgent(this.adSettings.getRequestSetting()).addNetworkExtrasBundle(AdMobAdapter.class, this.adSettings.getNetworkExtras());
   }

   public AdRequest build() {
      return this.newBuilder().build();
   }

   public AdRequest buildWithKeyword(String keyword) {
      return this.newBuilder().addKeyword(keyword).build();
   }
}
