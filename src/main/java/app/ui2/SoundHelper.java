/*
 * Plays the shared sounds and music from SkinManager.INSTANCE, gated by the GameScreen's settings,
 * so nothing plays while another screen is current. Each effect has its own fixed volume and
 * pitch.
 */
package app.ui2;

import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.audio.Music;
import host.GameHost;
import screens.GameScreen;

public abstract class SoundHelper {

    /**
     * True only when the current screen is a GameScreen with sound switched on.
     */
    private static boolean isSfxOn(){
        if (GameHost.getInstance().getCurrentScreen() instanceof GameScreen){
            GameScreen screen = GameHost.getInstance().getScreen(GameScreen.class);
            return screen.settings.soundOn;
        }
        return false;
    }

    private static boolean isMusicOn(){
        if (GameHost.getInstance().getCurrentScreen() instanceof GameScreen){
            GameScreen screen = GameHost.getInstance().getScreen(GameScreen.class);
            return screen.settings.musicOn;
        }
        return false;
    }

    public static void playButtonSound(){
        if (isSfxOn()) SkinManager.INSTANCE.buttonSound.play(1, 0.72f, 0);
    }

    public static void playCoinSound(){
        // Sound.play takes volume, pitch and pan, so the coin plays at 0.8 volume, double pitch,
        // centred.
        if (isSfxOn()) SkinManager.INSTANCE.coinSound.play(0.8f, 2, 0);
    }

    public static void playFlySound(){
        if (isSfxOn()) SkinManager.INSTANCE.flySound.play(0.4f, 0.7f, 0);
    }

    public static void playHitSound(){
        if (isSfxOn()) SkinManager.INSTANCE.hitSound.play(0.3f, 1, 0);
    }

    public static void playLoseSound(){
        if (isSfxOn()) SkinManager.INSTANCE.loseSound.play(1, 2, 0);
    }

    public static void playMusic() {
        // Music needs both the sound setting and the music setting on.
        if (isSfxOn() && isMusicOn()) {
            final Music m = SkinManager.INSTANCE.music;
            // Stopping first makes every call restart the track from the beginning at 10% volume.
            m.stop();
            m.setVolume(0.10f);
            m.play();
            // restart the track five seconds after it finishes
            m.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(final Music music) {
                    // The completed instance is replayed after the delay, only if both settings
                    // are still on.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (isSfxOn() && isMusicOn()) music.play();
                        }
                    }, 5f);
                }
            });
        }
    }

    public static void stopMusic(){
        // Stops regardless of settings, and needs initialize() to have loaded the music first.
        SkinManager.INSTANCE.music.stop();
    }
}
