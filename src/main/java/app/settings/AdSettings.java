package app.settings;

import android.os.Bundle;

/**
 * What every ad request carries: the request setting and the AdMob network extras.
 */
public class AdSettings {
   private final String requestSetting;
   private final Bundle networkExtras;

   public AdSettings(String requestSetting, Bundle networkExtras) {
      this.requestSetting = requestSetting;
      this.networkExtras = networkExtras;
   }

   public String getRequestSetting() {
      return this.requestSetting;
   }

   public Bundle getNetworkExtras() {
      return this.networkExtras;
   }
}
