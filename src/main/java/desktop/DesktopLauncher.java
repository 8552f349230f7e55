/*
 * Starts the game on the desktop by running a GameHost in an LWJGL3 window.
 */
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import host.GameHost;

/**
 * The desktop start.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // A 540 by 960 window gives a tall 9:16 shape.
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new GameHost(), config);
    }
}
