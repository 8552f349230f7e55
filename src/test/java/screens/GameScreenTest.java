/*
 * Drives the real game through GameHarness. Each test starts a fresh host, then on the game thread
 * clicks presenters, moves Box2D bodies and reads ECS entities through run, and uses waitFor for
 * effects that take frames. The events list is the shared record: game registers a listener for
 * messages 0, 1, 5, 14, 15 and 22 and replaces the skin's sounds and music with spies. That lets
 * assertions check the order of messages and of sound plays and stops. tearDown stops the game
 * after each test.
 */
package screens;

import static org.junit.Assert.*;
import static screens.GameHarness.*;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.physics.box2d.Body;
import com.evdatix.flipflapbird.components.*;
import com.evdatix.flipflapbird.ui.popups.presenter.*;
import com.evdatix.flipflapbird.ui.popups.view.*;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import app.game.GameConfig;
import app.ui2.ScreenScale;
import app.ui2.SkinManager;
import host.GameHost;

/**
 * One test a job, through the real host, screen, presenters and systems.
 */
public class GameScreenTest {
    /**
     * Appended on the game thread by the listener and spies, and read on the test thread after run
     * or waitFor returns.
     */
    final List<String> events = new ArrayList<>();

    @After public void tearDown() { stop(); }

    static PopupPresenter presenter(Class<?> type) { return screen().popupManager.findPresenter(type); }
    static boolean shown(Class<?> type) { return presenter(type).isShow; }
    static Body body(Entity e) { return e.getComponent(B2dBodyComponent.class).body; }
    /**
     * Every entity holding the component, as an array so tests can index it; [0] is whichever the
     * engine lists first.
     */
    static Entity[] all(Class<? extends com.badlogic.ashley.core.Component> type) {
        return screen().engine.getEntitiesFor(Family.all(type).get()).toArray(Entity.class);
    }

    /**
     * Starts a game that records messages and the plays of its sounds and music into events.
     */
    GameHost game(boolean keepSave) throws Exception {
        GameHost host = start(keepSave);
        // Done on the game thread, so no frame runs while the sounds are being replaced.
        run(() -> {
            // A message with extra info is recorded as, e.g., "msg 15 bird_03", one without as
            // "msg 14".
            Telegraph t = msg -> events.add("msg " + msg.message + (msg.extraInfo != null ? " " + msg.extraInfo : ""));
            MessageManager.getInstance().addListeners(t, 0, 1, 5, 14, 15, 22);
            SkinManager s = SkinManager.INSTANCE;
            s.flySound = spy(Sound.class, "fly");
            s.coinSound = spy(Sound.class, "coin");
            s.hitSound = spy(Sound.class, "hit");
            s.music = spy(Music.class, "music");
            return null;
        });
        return host;
    }

    <T> T spy(Class<T> type, String name) {
        // play and stop calls are logged as name plus method, such as "coin play"; long and
        // boolean methods get 0 and false, because a null would fail to unbox, and other methods
        // get null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            if (m.getName().equals("play") || m.getName().equals("stop")) events.add(name + " " + m.getName());
            return m.getReturnType() == long.class ? 0L : m.getReturnType() == boolean.class ? false : null;
        }));
    }

    static String text(Object label) { return ((com.badlogic.gdx.scenes.scene2d.ui.Label) label).getText().toString(); }

    @Test public void startShowsSavedProgressOverTheLevel() throws Exception {
        game(false);
        run(() -> {
            save.SaveGame s = screen().settings;
            // skinsBought holds one flag per skin, nine in all; here the first two are owned and
            // index 1 is selected.
            s.coins = 7; s.highScore = 12; s.skinsBought = "1 1 0 0 0 0 0 0 0"; s.selectedSkin = 1; s.soundOn = false; s.musicOn = false;
            return null;
        });
        Thread.sleep(200);
        // keepSave true leaves the preferences file, so the values set above must be read back
        // from it.
        game(true);
        // Waits up to 2 s until the player has a texture region before checking what is drawn.
        waitFor(() -> all(PlayerComponent.class)[0].getComponent(TextureComponent.class).region != null, 2);
        run(() -> {
            save.SaveGame s = screen().settings;
            // The fields joined in order: coins 7, high score 12, the nine skin flags, selected
            // skin 1, then sound and music off.
            assertEquals("7 12 1 1 0 0 0 0 0 0 0 1 false false",
                    s.coins + " " + s.highScore + " " + s.skinsBought + " " + s.selectedSkin + " " + s.soundOn + " " + s.musicOn);
            assertTrue(shown(StartPresenter.class));
            StartPopup view = (StartPopup) presenter(StartPresenter.class).getViewer();
            assertEquals("12", text(view.label_best));
            assertEquals("7", text(view.label_coins));
            // Sound and music were saved off, and the game reports muted.
            assertTrue(GameConfig.muted);
            List<Object> drawn = new ArrayList<>();
            for (Entity e : all(TextureComponent.class)) drawn.add(e.getComponent(TextureComponent.class).region);
            for (String region : new String[] {"background", "ground", "line_ground", "trees", "cloud_big", "cloud_small"}) {
                assertTrue(region, drawn.contains(SkinManager.INSTANCE.getRegion(region)));
            }
            // Selected skin 1 gives the second bird's frames, with bird_02_01 first.
            assertEquals(SkinManager.INSTANCE.getRegion("bird_02_01"),
                    screen().player.getComponent(AnimationComponent.class).animations.get(0).getKeyFrames()[0]);
            return null;
        });
    }

    @Test public void runFlapsScoresEndsAndStartsAgain() throws Exception {
        game(false);
        run(() -> {
            presenter(StartPresenter.class).click("button_play");
            assertTrue(shown(GamePlayPresenter.class));
            assertFalse(GameConfig.muted);
            screen().touchDown(540, 1200, 0, Input.Buttons.LEFT);
            // One touch sets an upward speed of 13, checked before any world step changes it.
            assertEquals(13f, body(screen().player).getLinearVelocity().y, 0.01f);
            // hold the bird still in the air until a tube pair comes
            GameConfig.gravityScale = 0;
            // Zero speed as well as zero gravity, or the flap's 13 would carry the bird up.
            body(screen().player).setLinearVelocity(0, 0);
            return null;
        });
        // The first message recorded after play is message 0, and the flap played its sound.
        assertEquals("msg 0", events.get(0));
        assertTrue(events.contains("fly play"));
        // Waits up to 4 s for the first entity with a ParentComponent, the tube pair.
        waitFor(() -> all(ParentComponent.class).length > 0, 4);
        run(() -> {
            Entity tube = all(ParentComponent.class)[0];
            Entity coin = null;
            for (Entity child : tube.getComponent(ParentComponent.class).children) {
                // The child whose TypeComponent type is 3 is taken as the coin; if several match,
                // the last wins.
                if (child.getComponent(TypeComponent.class).type == 3) coin = child;
            }
            // The player is placed on the coin's body; the contact is handled over later frames,
            // hence the waitFor.
            body(screen().player).setTransform(body(coin).getPosition(), 0);
            return null;
        });
        waitFor(() -> GameConfig.score == 1, 2);
        // Taking the coin sent message 14 and played the coin sound.
        assertTrue(events.contains("msg 14") && events.contains("coin play"));
        run(() -> {
            assertEquals(1, screen().settings.coins);
            // The parent plus its children count four, so the pair has three children.
            assertEquals(4, all(ParentComponent.class)[0].getComponent(ParentComponent.class).children.size + 1);
            // Placing the bird on the tube parent's own position makes it hit the pair.
            body(screen().player).setTransform(body(all(ParentComponent.class)[0]).getPosition(), 0);
            return null;
        });
        waitFor(() -> shown(GameOverPresenter.class), 3);
        // The hit sent message 1 and played the hit sound.
        assertTrue(events.contains("msg 1") && events.contains("hit play"));
        run(() -> {
            GameOverPopup view = (GameOverPopup) presenter(GameOverPresenter.class).getViewer();
            // Score, best and coins all read 1: one coin taken, and in a fresh save the best
            // becomes this score.
            assertEquals("1", text(view.label_score));
            assertEquals("1", text(view.label_best));
            assertEquals("1", text(view.label_coins));
            presenter(GameOverPresenter.class).click("button_play");
            assertFalse(GameConfig.gameOver);
            // Play on the game-over popup clears gameOver and removes the tube pairs within the
            // same call.
            assertEquals(0, all(ParentComponent.class).length);
            return null;
        });
        // Waits up to 3 s for the start popup to show again.
        waitFor(() -> shown(StartPresenter.class), 3);
        run(() -> {
            // the game popup's exit has not finished yet, so it is shown again without a rebuild
            presenter(StartPresenter.class).click("button_play");
            // The score label reads 0, so the earlier score of 1 was reset.
            assertEquals("0", text(((GamePlayPopup) presenter(GamePlayPresenter.class).getViewer()).label_score));
            return null;
        });
    }

    @Test public void pauseHoldsTheWorldAndPlayResumes() throws Exception {
        game(false);
        run(() -> { presenter(StartPresenter.class).click("button_play"); presenter(GamePlayPresenter.class).click("button_pause"); return null; });
        // Read right after pause, as floats, so they can be compared exactly later.
        float[] at = run(() -> new float[] {body(screen().player).getPosition().y, body(all(LineComponent.class)[0]).getPosition().x});
        Thread.sleep(300);
        run(() -> {
            assertTrue(shown(PausePresenter.class));
            // Delta 0: after 300 ms paused, neither the bird nor the first line body may have
            // moved at all.
            assertEquals(at[0], body(screen().player).getPosition().y, 0);
            assertEquals(at[1], body(all(LineComponent.class)[0]).getPosition().x, 0);
            presenter(PausePresenter.class).click("button_play");
            return null;
        });
        // After resuming, the line body must move within a second.
        waitFor(() -> body(all(LineComponent.class)[0]).getPosition().x != at[1], 1);
    }

    @Test public void settingsSwitchSoundAndMusic() throws Exception {
        game(false);
        run(() -> {
            presenter(StartPresenter.class).click("button_settings");
            PopupPresenter settings = presenter(SettingsPresenter.class);
            assertTrue(settings.isShow);
            // Cleared after opening settings, so only the effects of the toggles are recorded.
            events.clear();
            // Five clicks follow: music, music, sound, music, sound.
            settings.click("button_music");
            assertFalse(screen().settings.musicOn);
            settings.click("button_music");
            settings.click("button_sound");
            assertFalse(screen().settings.soundOn);
            settings.click("button_music");
            settings.click("button_sound");
            return null;
        });
        // The exact list means the five clicks made only music play and stop calls: no recorded
        // message and no sound play.
        assertEquals(List.of("music stop", "music stop", "music play", "music stop", "music stop"), events);
    }

    @Test public void shopSelectsOwnedBirdsAndBuysWithCoinsOnly() throws Exception {
        game(false);
        run(() -> {
            screen().settings.coins = 100;
            // The first and third skins are owned (indices 0 and 2), with 100 coins to spend.
            screen().settings.skinsBought = "1 0 1 0 0 0 0 0 0";
            presenter(StartPresenter.class).click("button_shop");
            ShopPopup view = (ShopPopup) presenter(ShopPresenter.class).getViewer();
            // buttons_skins is zero-based while button names count from 1, so index 2 pairs with
            // button_skin_3.
            view.buttons_skins.get(2).setChecked(true);
            presenter(ShopPresenter.class).click("button_skin_3");
            // Choosing owned skin 3 switches the player's frames to bird_03 in the same call.
            assertEquals(SkinManager.INSTANCE.getRegion("bird_03_01"),
                    screen().player.getComponent(AnimationComponent.class).animations.get(0).getKeyFrames()[0]);
            view.buttons_skins.get(8).setChecked(true);
            presenter(ShopPresenter.class).click("button_skin_9");
            // With 100 coins, the ninth bird opens the coins popup instead of the buy popup.
            assertTrue(shown(CoinsPresenter.class));
            assertFalse(shown(BuyPresenter.class));
            presenter(CoinsPresenter.class).click("button_close");
            view.buttons_skins.get(1).setChecked(true);
            presenter(ShopPresenter.class).click("button_skin_2");
            // The second bird, not owned, leads to the buy popup.
            assertTrue(shown(BuyPresenter.class));
            presenter(BuyPresenter.class).click("button_yes");
            return null;
        });
        // Waits up to 2 s for the coins to drop from 100 to 50.
        waitFor(() -> screen().settings.coins == 50, 2);
        run(() -> {
            // Index 1 is now owned and selected.
            assertEquals("1 1 1 0 0 0 0 0 0", screen().settings.skinsBought);
            assertEquals(1, screen().settings.selectedSkin);
            return null;
        });
        // From the first bird_03 selection on: message 15 with bird_03, message 22, then message
        // 15 with bird_02.
        assertEquals(List.of("msg 15 bird_03", "msg 22", "msg 15 bird_02"), events.subList(events.indexOf("msg 15 bird_03"), events.size()));
    }

    @Test public void rewardVideoOnTheDesktopGrantsCoins() throws Exception {
        game(false);
        run(() -> {
            presenter(StartPresenter.class).click("button_shop");
            presenter(ShopPresenter.class).click("button_add_coins");
            presenter(CoinsPresenter.class).click("button_video");
            return null;
        });
        // Asking for the video sent message 5.
        assertTrue(events.contains("msg 5"));
        ShopPopup shop = (ShopPopup) presenter(ShopPresenter.class).getViewer();
        // On the desktop the reward arrives without a video: 50 coins, starting from 0 in a fresh
        // save.
        waitFor(() -> screen().settings.coins == 50, 2);
        int[] between = {0}; // the shop's coin label counts up to the new sum
        waitFor(() -> {
            int shown = Integer.parseInt(text(shop.label_coins));
            // Counts polls that see the label strictly between 0 and 50; at least one shows it
            // counted up rather than jumped.
            if (shown > 0 && shown < 50) between[0]++;
            return shown == 50;
        }, 2);
        assertTrue(between[0] > 0);
    }

    @Test public void arrowsSwitchResolutionAndResizeScalesPopups() throws Exception {
        GameHost host = game(false);
        run(() -> {
            // keyUp goes to the processor the input proxy kept; RIGHT gives an Extended title and
            // a width of 1200.
            input.keyUp(Input.Keys.RIGHT);
            assertTrue(title, title.startsWith("Extended"));
            assertEquals(1200, width);
            // setWindowedMode changes only the harness's size fields, so the resize a window would
            // send is called by hand.
            host.resize(width, height);
            assertTrue(title.startsWith("Extended"));
            assertEquals(1200, ScreenScale.screenWidth, 0);
            assertEquals(1200, presenter(StartPresenter.class).getViewerGroup().getWidth(), 0);
            // 900 x 1920 gives a Custom Size title.
            host.resize(900, 1920);
            assertTrue(title, title.startsWith("Custom Size"));
            // LEFT gives the Standard title.
            input.keyUp(Input.Keys.LEFT);
            assertTrue(title, title.startsWith("Standard"));
            return null;
        });
    }
}
