/*
 * Builds and runs the game. The constructor loads the skin and saved settings, creates the Box2D
 * world and the entity systems, builds background, ground and player, creates every popup type,
 * shows the start popup and listens for messages 0 and 15. Each frame, render advances animations,
 * clears the screen, updates the engine, the presenters and the stage, draws, and saves the
 * settings if their snapshot string changed since the last save. touchDown gives a touch to the
 * stage first; a touch that no actor handles makes the player flap. Settings are also saved on
 * pause and hide.
 */
package screens;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.evdatix.flipflapbird.systems.LevelSystem;
import com.evdatix.flipflapbird.systems.PhysicsSystem;
import com.evdatix.flipflapbird.systems.PlayerSystem;
import com.evdatix.flipflapbird.systems.RenderSystem;
import com.evdatix.flipflapbird.ui.popups.presenter.StartPresenter;

import app.core.Core;
import app.game.GameConfig;
import app.ui2.SkinManager;
import app.ui2.SoundHelper;
import entities.LevelBuilder;
import popup.PopupManager;
import popup.PopupType;
import popupdata.PopupDialogData;
import save.SaveGame;
import stage.PopupStage;

/**
 * The game's one screen: world, entities and popups. It is the input processor: the popups take
 * the touches on their buttons, any other touch flaps the bird.
 */
public class GameScreen extends PopupStage implements Screen, Telegraph {
    /**
     * The world is 30 units high (21 wide at most); ground 0..5, sky up to the ceiling at 27.
     */
    public static final float WORLD_HEIGHT = 30f;
    public static final float WORLD_WIDTH = 21f;

    public SaveGame settings = new SaveGame();
    public final PopupManager popupManager = new PopupManager();
    public final World world;
    public final PooledEngine engine = new PooledEngine();
    public final LevelBuilder levelBuilder;
    public Entity player;
    private final OrthographicCamera camera = new OrthographicCamera();
    /**
     * The snapshot as last loaded or saved; saveIfChanged compares against it so Preferences are
     * written only when a stored field changed.
     */
    private String saved;

    public GameScreen() {
        super(new ScreenViewport(), new SpriteBatch());
        SkinManager.INSTANCE.load(new AssetManager());
        SkinManager.INSTANCE.initialize();
        settings.load();
        // Taken right after load, so the first frame does not write back unchanged settings.
        saved = snapshot();

        // The second argument lets resting Box2D bodies sleep.
        world = new World(new Vector2(0, PhysicsSystem.GRAVITY * GameConfig.gravityScale), true);
        levelBuilder = new LevelBuilder(engine, world);
        engine.addSystem(new PhysicsSystem(world));
        engine.addSystem(new PlayerSystem(world));
        engine.addSystem(new LevelSystem(world, levelBuilder));
        engine.addSystem(new RenderSystem(getBatch(), camera));
        levelBuilder.buildBackground();
        levelBuilder.buildGround();
        // player is still null here, so createPlayer removes nothing.
        createPlayer(birdName(settings.selectedSkin));
        // Sets the camera from the current window before any resize call arrives.
        updateCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        popupManager.initialize(this);
        for (PopupType type : PopupType.values()) {
            popupManager.createPopup(type);
        }
        // The popups get this same SaveGame instance, so any change made through them shows up in
        // the per-frame snapshot.
        popupManager.showPopup(StartPresenter.class, new PopupDialogData(SkinManager.INSTANCE.skin, settings));
        // Subscribes to codes 0 and 15, the only two that handleMessage acts on.
        MessageManager.getInstance().addListeners(this, 0, 15);
    }

    private static String birdName(int skin) {
        // Skin 0 gives bird_01 and 8 gives bird_09; index 9 would give bird_010.
        return "bird_0" + (skin + 1);
    }

    private void createPlayer(String bird) {
        // The old bird is removed through LevelSystem so it does not stay in the engine beside the
        // new one.
        if (player != null) engine.getSystem(LevelSystem.class).removeEntity(player);
        player = levelBuilder.createPlayerEntity(bird);
    }

    private void updateCamera(int width, int height) {
        // Fits the 30-unit height first: a 1080x1920 window gives w = 16.875 and h = 30. A height
        // of 0 falls back to width 21.
        float w = height > 0 ? WORLD_HEIGHT * width / height : WORLD_WIDTH;
        float h = WORLD_HEIGHT;
        if (w > WORLD_WIDTH) {
            w = WORLD_WIDTH;
            // When too wide, width is capped at 21 and height follows the aspect: 1920x1080 gives
            // w = 53.3, then w = 21 and h = 11.8.
            h = WORLD_WIDTH * height / width;
        }
        camera.setToOrtho(false, w, h);
    }

    private String snapshot() {
        // lastScore is left out, so a change to it alone never triggers a save.
        return settings.coins + " " + settings.highScore + " " + settings.soundOn + " " + settings.musicOn
                + " " + settings.skinsBought + " " + settings.selectedSkin;
    }

    private void saveIfChanged() {
        String now = snapshot();
        if (!now.equals(saved)) {
            settings.save();
            saved = now;
        }
    }

    @Override
    public boolean handleMessage(Telegram msg) {
        switch (msg.message) {
            case 0:
                // a new run: no tubes, a fresh bird of the selected kind
                GameConfig.gameOver = false;
                engine.getSystem(LevelSystem.class).reset();
                createPlayer(birdName(settings.selectedSkin));
                break;
            case 15:
                // Message 15 carries the bird name in extraInfo; anything but a String makes the
                // cast throw.
                createPlayer((String) msg.extraInfo);
                break;
        }
        return false;
    }

    /**
     * On the desktop the reward video is granted at once (message 5).
     */
    public void showRewardVideo() {
        MessageManager.getInstance().dispatchMessage(5);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Returns true even after a flap, so every touch counts as used.
        if (super.touchDown(screenX, screenY, pointer, button)) return true;
        engine.getSystem(PlayerSystem.class).flap();
        return true;
    }

    @Override
    public void show() {
        SoundHelper.playMusic();
    }

    @Override
    public void render(float delta) {
        Core.animationManager.update(delta);
        Gdx.gl.glClearColor(0.45f, 0.75f, 0.95f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        engine.update(delta);
        popupManager.updatePresenters(delta);
        act(delta);
        draw();
        // Runs last so it picks up changes that this frame's systems and popups made.
        saveIfChanged();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the stage camera on the new screen size.
        getViewport().update(width, height, true);
        updateCamera(width, height);
    }

    @Override
    public void pause() {
        // Saves unconditionally, since on Android pause can precede the process being stopped.
        settings.save();
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        settings.save();
    }
}
