/*
 * Runs the game inside a RelativeLayout on Android, starts the ad manager with this activity as
 * its host, and listens for game messages 2, 3 and 4. Message 2 opens a share chooser with the
 * store page text, 3 opens the store page, and 4 shows an interstitial.
 */
package launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ads.AdManager;
import host.GameHost;

/**
 * The Android start: the game view in a layout that AdManager adds the banner to; answers share
 * (2), rate (3) and the interstitial (4), which the game sends on its own thread.
 */
public class LauncherActivity extends AndroidApplication implements Telegraph {

    public RelativeLayout layout;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        layout.addView(initializeForView(new GameHost(), new AndroidApplicationConfiguration()));
        setContentView(layout);

        adManager = new AdManager("AdMob");
        // The host is set before initAds, since the ad provider takes it in at that point.
        adManager.host = this;
        adManager.initAds();
        MessageManager.getInstance().addListeners(this, 2, 3, 4);
    }

    @Override
    protected void onDestroy() {
        // The listeners are removed before teardown so no message reaches a destroyed activity.
        MessageManager.getInstance().removeListener(this, 2, 3, 4);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Telegram msg) {
        switch (msg.message) {
            case 2:
                // Each action is posted with runOnUiThread because starting activities and showing
                // ads belong on the UI thread.
                runOnUiThread(this::share);
                return true;
            case 3:
                runOnUiThread(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage()))));
                return true;
            case 4:
                runOnUiThread(adManager::showInterstitial);
                return true;
            default:
                // Other message codes are reported as not handled.
                return false;
        }
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, storePage());
        startActivity(Intent.createChooser(send, "Share"));
    }

    private String storePage() {
        // Builds the store address from this app's package name.
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
