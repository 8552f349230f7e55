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
    * Every request starts from the same settings and extras, so build and buildWithKeyword differ
    * only by the keyword.
    */
   public Builder newBuilder() {
      Builder builder = (new Builder()).setRequestAgent(this.adSettings.getRequestSetting()).addNetworkExtrasBundle(AdMobAdapter.class, this.adSettings.getNetworkExtras());
      return builder;
   }

   public AdRequest build() {
      Builder builder = this.newBuilder();
      return builder.build();
   }

   public AdRequest buildWithKeyword(String keyword) {
      Builder builder = this.newBuilder();
      return builder.addKeyword(keyword).build();
   }
}
