/*
 * Fills the libGDX globals so that stages and widgets can run on the test thread. One proxy
 * handler serves every stubbed Application, Graphics, GL20 and Batch. It queues posted runnables
 * and takes sizes from width and height. Other methods get a shared matrix, a new white color, a
 * zero or false, or null. init must come before any stage is made; frames and sleep drain the
 * queue, and resize changes the size the stubs report.
 */
package popup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core.Core;
import app.ui2.ScreenScale;
import host.GameHost;

/**
 * Headless libGDX for the popup tests: a GL and a Batch that do nothing, a screen of a set size, an
 * app whose posted runnables (the Timer's tasks) run in frames(), and a skin of one 100x80 region.
 */
public final class PopupTestKit {
    /**
     * The screen size every stub reports through getWidth, getHeight and the back-buffer getters;
     * resize sets it.
     */
    public static int width = 1080, height = 1920;
    /**
     * A concurrent queue, because the Timer posts from its own thread while tests drain it from
     * theirs.
     */
    private static final Queue<Runnable> posted = new ConcurrentLinkedQueue<Runnable>();
    private static final Matrix4 matrix = new Matrix4();
    private static final InvocationHandler answer = (proxy, method, args) -> {
        Class<?> returnType = method.getReturnType();
        switch (method.getName()) {
            case "postRunnable": posted.add((Runnable) args[0]); return null;
            case "getWidth": case "getBackBufferWidth": return width;
            case "getHeight": case "getBackBufferHeight": return height;
            // hashCode and equals go by identity, so each proxy equals only itself.
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
        }
        if (returnType == Application.ApplicationType.class) return Application.ApplicationType.Desktop;
        if (returnType == Matrix4.class) return matrix;
        if (returnType == Color.class) return new Color(Color.WHITE);
        // For a primitive return type, the element of a new one-slot array of that type gives its
        // default of 0, 0f or false; void and object types get null.
        return returnType.isPrimitive() && returnType != void.class ? Array.get(Array.newInstance(returnType, 1), 0) : null;
    };
    private static Application app;
    private static Graphics graphics;
    private static GL20 gl;
    private static HeadlessFiles files;
    private static Skin skin;

    private PopupTestKit() {
    }

    public static synchronized void init() {
        // The stubs and file access are made once per JVM, but the globals are reassigned on every
        // call, so init restores them even if something else replaced them.
        if (app == null) {
            GdxNativesLoader.load();
            app = stub(Application.class);
            graphics = stub(Graphics.class);
            gl = stub(GL20.class);
            files = new HeadlessFiles();
        }
        Gdx.app = app;
        Gdx.graphics = graphics;
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.files = files;
        // Constructs a GameHost only when getInstance returns null.
        if (GameHost.getInstance() == null) new GameHost();
        ScreenScale.update();
    }

    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, answer);
    }

    public static Batch batch() {
        return stub(Batch.class);
    }

    /**
     * Answers every drawable with the region, every button style and label style with one each.
     */
    public static synchronized Skin skin() {
        // One skin per JVM, built on the first call.
        if (skin != null) return skin;
        // The 100 by 80 region gives every drawable from this skin a size of 100 by 80.
        final Drawable d = new TextureRegionDrawable(new TextureRegion(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)), 0, 0, 100, 80));
        final Button.ButtonStyle buttons = new Button.ButtonStyle(d, d, d);
        final Label.LabelStyle labels = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
        skin = new Skin() {
            @Override
            public Drawable getDrawable(String name) {
                return d;
            }

            @Override
            public <T> T get(String name, Class<T> type) {
                // Any style class other than LabelStyle gets the button style; the cast throws
                // ClassCastException if that type cannot hold it.
                return type.cast(type == Label.LabelStyle.class ? labels : buttons);
            }
        };
        return skin;
    }

    /**
     * Game frames of 1/60 s: the posted runnables, the press tweens, stage act and draw.
     */
    public static void frames(Stage stage, float seconds) {
        // The frame count is seconds times 60, rounded: 0.35 s gives 21 frames and 0.2 s gives 12.
        for (int i = Math.round(seconds * 60); i > 0; i--) {
            // Posted runnables run first, then the animation manager, stage act and draw, each
            // stepping 1/60 s.
            for (Runnable r; (r = posted.poll()) != null; ) r.run();
            Core.animationManager.update(1 / 60f);
            stage.act(1 / 60f);
            stage.draw();
        }
    }

    /**
     * Waits real time for the Timer, then runs what it posted.
     */
    public static void sleep(float seconds) throws InterruptedException {
        // A real sleep, because Timer tasks follow wall time, not the frames stepped here.
        Thread.sleep((long) (seconds * 1000));
        for (Runnable r; (r = posted.poll()) != null; ) r.run();
    }

    public static void resize(Stage stage, int w, int h) {
        width = w;
        height = h;
        // The viewport is updated with its camera centred, then ScreenScale is refreshed from the
        // new size the stubs report.
        stage.getViewport().update(w, h, true);
        ScreenScale.update();
    }
}
