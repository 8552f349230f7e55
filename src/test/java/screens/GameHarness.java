/*
 * Starts the game host inside a libGDX headless application on its own loop thread. It swaps in a
 * graphics object whose size and title are the static width, height and title fields, plus a GL
 * proxy and an input proxy. start must come first: it stops any earlier app, resets the static
 * GameConfig flags, the message queue and the size, then blocks until create has succeeded or
 * throws. run and waitFor hand code to the loop thread through postRunnable, so test code reads
 * and changes game state between frames. A throw inside create or render is kept in failure, halts
 * further rendering and comes back to the test as the cause of an AssertionError; stop ends the
 * loop and clears the shared Timer.
 */
package screens;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.game.GameConfig;
import host.GameHost;

/**
 * Runs the real GameHost on libGDX's headless backend, reported as a 1080 x 1920 desktop with a
 * GL that draws nothing, and runs test code on the game's own thread between frames.
 */
public class GameHarness {
    /**
     * Relative to the user's home folder, where headless Preferences are stored; start deletes the
     * file flipflapbird inside it to begin without a save.
     */
    public static final String PREFS_DIR = ".prefs-flipflapbird-test/";
    public static String title;
    /**
     * Reported by the mock graphics as both window and back-buffer size; setWindowedMode writes
     * new values here, and start puts back 1080 x 1920.
     */
    public static int width = 1080, height = 1920;
    /**
     * The game's processor, kept by the input proxy when the game sets it, so tests can send key
     * events straight to it.
     */
    static InputProcessor input;
    private static App app;
    /**
     * Written on the loop thread and read on the test thread, hence volatile.
     */
    private static volatile Throwable failure;
    /**
     * True once create has succeeded, false again after render throws; render and waitFor skip the
     * game until it is set.
     */
    private static volatile boolean ready;

    /**
     * A fresh game; the save is wiped first unless keepSave.
     */
    public static GameHost start(boolean keepSave) throws Exception {
        stop();
        if (!keepSave) new java.io.File(System.getProperty("user.home"), PREFS_DIR + "flipflapbird").delete();
        // Listeners and queued telegrams from an earlier game would otherwise reach the new one.
        MessageManager.getInstance().clear();
        // GameConfig is static and outlives a game, so its flags, score and gravity are reset
        // before each start.
        GameConfig.started = true;
        GameConfig.gameOver = false;
        GameConfig.muted = false;
        GameConfig.score = 0;
        GameConfig.gravityScale = 1f;
        width = 1080;
        height = 1920;
        failure = null;
        ready = false;
        final GameHost host = new GameHost();
        final MockGraphics graphics = new MockGraphics() {
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public int getBackBufferWidth() { return width; }
            @Override public int getBackBufferHeight() { return height; }
            @Override public void setTitle(String t) { title = t; }
            @Override public boolean setWindowedMode(int w, int h) { width = w; height = h; return true; }
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFS_DIR;
        // The HeadlessApplication constructor starts the loop thread, which calls create and then
        // render each frame, so the listener below never runs on the test thread.
        app = new App(new ApplicationAdapter() {
            @Override public void create() {
                // Set inside create, after the backend has installed its own objects, so the game
                // sees the harness's graphics, GL and input.
                Gdx.graphics = graphics;
                Gdx.gl = Gdx.gl20 = proxy(GL20.class);
                Gdx.input = proxy(Input.class);
                // A throw is kept for waitFor rather than escaping the loop, and ready stays false
                // so render skips the game.
                try { host.create(); host.resize(width, height); ready = true; } catch (Throwable t) { failure = t; }
            }
            @Override public void render() {
                if (!ready) return;
                // Gdx.graphics is the harness's own object, not the one the backend advances, so
                // its frame time is stepped here before the game renders.
                graphics.updateTime();
                try { host.render(); } catch (Throwable t) { failure = t; ready = false; }
            }
        }, config);
        waitFor(() -> ready, 20);
        return host;
    }

    public static void stop() {
        if (app != null) {
            final App old = app;
            app = null;
            // Timer tasks scheduled by the old game would otherwise fire during the next test.
            Timer.instance().clear();
            old.exit();
            // Waits at most 5 s for the loop thread to end; an interrupt is ignored.
            try { old.join(); } catch (InterruptedException e) { }
        }
    }

    /**
     * Runs the code on the game thread between two frames and returns its result.
     */
    public static <T> T run(final Callable<T> code) throws Exception {
        final Object[] result = new Object[1];
        final Throwable[] error = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Posted runnables run on the loop thread between frames, even after a render failure, so
        // the code never overlaps a frame.
        app.postRunnable(() -> {
            try { result[0] = code.call(); } catch (Throwable e) { error[0] = e; }
            done.countDown();
        });
        // If the loop thread has died, nothing counts down, and after 10 s the error carries the
        // kept failure as its cause.
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("game thread stopped", failure);
        // A checked or runtime exception is rethrown as is; any other throwable caught is treated
        // as an Error.
        if (error[0] instanceof Exception) throw (Exception) error[0];
        if (error[0] != null) throw (Error) error[0];
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /**
     * Waits, frames running, until the condition holds on the game thread.
     */
    public static void waitFor(BooleanSupplier condition, float seconds) throws Exception {
        // For example, seconds 0.5 gives a 500 ms deadline, with checks about every 20 ms.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (failure != null) throw new AssertionError("game failed", failure);
            // The condition is evaluated on the loop thread through run, and only while the game
            // is ready; before that the loop just sleeps.
            if (app != null && ready && run(condition::getAsBoolean)) return;
            Thread.sleep(20);
        }
        // A failure that landed during the last sleep is reported ahead of the timeout.
        if (failure != null) throw new AssertionError("game failed", failure);
        throw new AssertionError("condition not met within " + seconds + " s");
    }

    static class App extends HeadlessApplication {
        App(com.badlogic.gdx.ApplicationListener listener, HeadlessApplicationConfiguration config) { super(listener, config); }
        @Override public ApplicationType getType() { return ApplicationType.Desktop; }
        /**
         * mainLoopThread is the backend's loop thread; join gives up after 5 s.
         */
        void join() throws InterruptedException { mainLoopThread.join(5000); }
    }

    public static GameScreen screen() {
        return GameHost.getInstance().getScreen(GameScreen.class);
    }

    /**
     * Interfaces answered with defaults: a GL whose shaders compile and link, an input keeping its processor.
     */
    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type) {
        // One handler serves every method of the interface, answering by method name first and by
        // return type otherwise.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, args) -> {
            String name = m.getName();
            if (name.equals("setInputProcessor")) { input = (InputProcessor) args[0]; return null; }
            if (name.equals("getInputProcessor")) return input;
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv") || name.equals("glGetIntegerv")) {
                // pname is second to last and the IntBuffer last in all three signatures, as in
                // glGetShaderiv(shader, pname, params) and glGetIntegerv(pname, params); writing 1
                // reports compile and link status as success, while 0 active uniforms and
                // attributes gives a shader program nothing to look up.
                int pname = (Integer) args[args.length - 2];
                ((IntBuffer) args[args.length - 1]).put(0, pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
                return null;
            }
            Class<?> r = m.getReturnType();
            // A non-zero int serves as a handle from the gen and create calls, and glGetError's 0
            // means no error.
            if (r == int.class) return name.equals("glGetError") ? 0 : 1;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            // An empty String answers the info-log getters.
            if (r == String.class) return "";
            return null;
        });
    }
}
