/*
 * Starts the game with a single GameScreen and keeps a static handle to the last host built. It
 * routes input to that screen, on the desktop behind a ResolutionSwitcher that sees each event
 * first. On each resize it refreshes ScreenScale and the screen's popups.
 */
package host;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import app.ui2.ResolutionSwitcher;
import app.ui2.ScreenScale;
import screens.GameScreen;

/**
 * The game's ApplicationListener: one GameScreen, and on the desktop the resolution switcher.
 */
public class GameHost extends Game {
    private static GameHost instance;
    private ResolutionSwitcher resolutionSwitcher;
    private int width, height;

    public GameHost() {
        instance = this;
    }

    public static GameHost getInstance() {
        return instance;
    }

    public Screen getCurrentScreen() {
        return getScreen();
    }

    /**
     * Returns null when the current screen is not of the requested type.
     */
    public <T extends Screen> T getScreen(Class<T> type) {
        return type.isInstance(getScreen()) ? type.cast(getScreen()) : null;
    }

    @Override
    public void create() {
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        // ScreenScale is updated here so it is current before GameScreen is built.
        ScreenScale.update();
        GameScreen screen = new GameScreen();
        setScreen(screen);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            resolutionSwitcher = new ResolutionSwitcher();
            Gdx.input.setInputProcessor(new InputMultiplexer(resolutionSwitcher, screen));
        } else {
            Gdx.input.setInputProcessor(screen);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        ScreenScale.update();
        GameScreen screen = getScreen(GameScreen.class);
        if (screen != null) screen.popupManager.onResize();
        // the switcher hears only real size changes, not the backend's first resize
        if (resolutionSwitcher != null && (width != this.width || height != this.height)) {
            resolutionSwitcher.onResize(width, height);
        }
        // The size is stored only after the comparison above, so the next resize compares against
        // this one.
        this.width = width;
        this.height = height;
    }
}
