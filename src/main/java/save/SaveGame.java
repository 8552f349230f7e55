/*
 * Keeps coins, high score, the sound and music switches, bought skins and the selected skin in
 * public fields, and copies them to and from the libGDX Preferences named by PREFERENCES. load
 * falls back to each field's current value for a missing key. save writes every key and flushes.
 * lastScore is neither loaded nor saved, so it lasts only while the process runs.
 */
package save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's progress and switches, kept across runs in the libGDX Preferences.
 */
public class SaveGame {
    private static final String PREFERENCES = "flipflapbird";

    public int coins;
    public int highScore;
    public int lastScore;
    public boolean soundOn = true;
    public boolean musicOn = true;
    public String skinsBought = "1 0 0 0 0 0 0 0 0";
    public int selectedSkin;

    /**
     * Reads the stored values; a value never stored keeps its default.
     */
    public void load() {
        Preferences p = Gdx.app.getPreferences(PREFERENCES);
        coins = p.getInteger("coins", coins);
        highScore = p.getInteger("highScore", highScore);
        soundOn = p.getBoolean("soundOn", soundOn);
        musicOn = p.getBoolean("musicOn", musicOn);
        skinsBought = p.getString("skinsBought", skinsBought);
        selectedSkin = p.getInteger("selectedSkin", selectedSkin);
    }

    public void save() {
        Preferences p = Gdx.app.getPreferences(PREFERENCES);
        p.putInteger("coins", coins);
        p.putInteger("highScore", highScore);
        p.putBoolean("soundOn", soundOn);
        p.putBoolean("musicOn", musicOn);
        p.putString("skinsBought", skinsBought);
        p.putInteger("selectedSkin", selectedSkin);
        // libGDX keeps puts in memory until flush writes them to storage.
        p.flush();
    }
}
