/*
 * Drives the popup manager on a headless stage from PopupTestKit and checks showing, hiding,
 * stacking, rebuilding, clicks and resizing of popups. setUp creates one popup of each PopupType
 * and a save with coins 120, best 38 and last score 17. Animations advance only when frames is
 * called. Timer tasks run only after real time has passed and sleep drains what the Timer posted,
 * so each test steps time by hand. tearDown clears message listeners and Timer tasks and restores
 * the 1080×1920 screen that the resize test changes.
 */
package popup;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.evdatix.flipflapbird.ui.popups.presenter.*;
import com.evdatix.flipflapbird.ui.popups.view.*;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import popupdata.PopupDialogData;
import save.SaveGame;
import stage.PopupStage;

import static org.junit.Assert.*;
import static popup.PopupTestKit.frames;

public class PopupManagerTest {
    /**
     * All eight presenters; the first test shows them in this order, each on top of the last.
     */
    private static final Class<?>[] PRESENTERS = {StartPresenter.class, GamePlayPresenter.class, PausePresenter.class,
            SettingsPresenter.class, GameOverPresenter.class, ShopPresenter.class, CoinsPresenter.class, BuyPresenter.class};

    private PopupStage stage;
    private PopupManager manager;
    private SaveGame save;
    private PopupDialogData data;

    @Before
    public void setUp() {
        PopupTestKit.init();
        stage = new PopupStage(new ScreenViewport(), PopupTestKit.batch());
        manager = new PopupManager();
        manager.initialize(stage);
        for (PopupType type : PopupType.values()) manager.createPopup(type);
        save = new SaveGame();
        save.coins = 120;
        save.highScore = 38;
        save.lastScore = 17;
        data = new PopupDialogData(PopupTestKit.skin(), save);
    }

    @After
    public void tearDown() {
        MessageManager.getInstance().clearListeners();
        Timer.instance().clear();
        PopupTestKit.resize(stage, 1080, 1920);
    }

    /**
     * Looks up a presenter by class and casts its viewer to the type the caller asks for; a wrong
     * type fails only where the caller uses the result.
     */
    private <V> V view(Class<?> presenter) {
        return (V) manager.findPresenter(presenter).getViewer();
    }

    /**
     * An actor has finished entering when it is within half a unit of its cell's laid-out place
     * and fully opaque.
     */
    private static void assertAtCell(Cell<?> cell) {
        Actor actor = cell.getActor();
        assertEquals(cell.getActorX(), actor.getX(), 0.5f);
        assertEquals(cell.getActorY(), actor.getY(), 0.5f);
        assertEquals(1, actor.getColor().a, 0.001f);
    }

    @Test
    public void everyPopupBuildsFromTheSkinAndFillsFromTheSave() {
        // Shows each presenter in turn; each must become the active one and be visible with built
        // children.
        for (Class<?> type : PRESENTERS) {
            manager.showPopup(type, data);
            PopupPresenter presenter = manager.findPresenter(type);
            assertSame(presenter, manager.getActivePresenter());
            assertTrue(presenter.getViewerGroup().isVisible());
            assertTrue(presenter.getViewerGroup().hasChildren());
        }
        // The save values reach the labels as text: best 38, coins 120, last score 17.
        assertEquals("38", this.<StartPopup>view(StartPresenter.class).label_best.getText().toString());
        assertEquals("120", this.<ShopPopup>view(ShopPresenter.class).label_coins.getText().toString());
        assertEquals("17", this.<GameOverPopup>view(GameOverPresenter.class).label_score.getText().toString());
    }

    @Test
    public void showRunsTheEntranceFromHiddenOffsetsToTheLaidOutPlaces() {
        manager.showPopup(StartPresenter.class, data);
        StartPopup v = view(StartPresenter.class);
        Cell<?> play = v.table_bottom.getCell(v.button_play);
        // Right after show, before any frame, the play button starts 150 below its cell and fully
        // transparent.
        assertEquals(play.getActorY() - 150, v.button_play.getY(), 0.5f);
        assertEquals(0, v.button_play.getColor().a, 0.001f);

        frames(stage, 0.6f);
        // After 0.6 s, or 36 frames, the button is partway up and partly faded in; after a further
        // 2 s it has arrived.
        assertTrue(v.button_play.getY() > play.getActorY() - 150 && v.button_play.getY() < play.getActorY());
        assertTrue(v.button_play.getColor().a > 0 && v.button_play.getColor().a < 1);

        frames(stage, 2f);
        assertAtCell(play);
        assertAtCell(v.table_center.getCell(v.image_flip_flap_text));
    }

    @Test
    public void hideRunsTheExitThenEmptiesTheViewAndActivatesThePopupBelow() throws Exception {
        manager.showPopup(ShopPresenter.class, data);
        manager.showPopup(CoinsPresenter.class, data);
        PopupPresenter shop = manager.findPresenter(ShopPresenter.class);
        CoinsPopup coins = view(CoinsPresenter.class);
        frames(stage, 1.5f);
        // With coins shown over shop, the shop group below takes no touches.
        assertEquals(Touchable.disabled, shop.getViewerGroup().getTouchable());
        float place = coins.table_center.getY();

        // Hiding the top popup makes shop active and touchable again at once, before the exit
        // animation runs.
        manager.hidePopup(CoinsPresenter.class);
        assertSame(shop, manager.getActivePresenter());
        assertEquals(Touchable.enabled, shop.getViewerGroup().getTouchable());
        frames(stage, 0.4f);
        // After 0.4 s of exit, the coins table has risen by less than 300 and faded, but it is
        // still visible.
        assertTrue(coins.table_center.getY() > place && coins.table_center.getY() < place + 300);
        assertTrue(coins.getColor().a < 1);
        assertTrue(coins.isVisible());

        // Only after 1.2 s of real time and the posted Timer task does the view become invisible
        // and lose its children.
        PopupTestKit.sleep(1.2f);
        assertFalse(coins.isVisible());
        assertFalse(coins.hasChildren());
    }

    @Test
    public void showingAShownPopupAgainPutsItOnTopAndKeepsItActive() {
        manager.showPopup(StartPresenter.class, data);
        // Showing the active popup again keeps it active and touchable.
        manager.showPopup(StartPresenter.class, data);
        PopupPresenter start = manager.findPresenter(StartPresenter.class);
        assertSame(start, manager.getActivePresenter());
        assertEquals(Touchable.enabled, start.getViewerGroup().getTouchable());

        manager.showPopup(ShopPresenter.class, data);
        // Start is raised above shop, then settings is shown over it, so start, now below the top,
        // loses touch.
        manager.showPopup(StartPresenter.class, data);
        manager.showPopup(SettingsPresenter.class, data);
        assertEquals(Touchable.disabled, start.getViewerGroup().getTouchable());
    }

    @Test
    public void settingDataAgainRebuildsTheViewOnce() {
        manager.showPopup(StartPresenter.class, data);
        StartPopup v = view(StartPresenter.class);
        int rows = v.getCells().size, top = v.table_top.getCells().size;

        // Setting data again on a shown popup must rebuild rather than append, so the row and
        // top-table cell counts stay the same.
        manager.findPresenter(StartPresenter.class).setData(data);
        assertEquals(rows, v.getCells().size);
        assertEquals(top, v.table_top.getCells().size);
    }

    @Test
    public void hidingAHiddenPopupAgainLetsItBuildOnTheNextShow() throws Exception {
        manager.showPopup(GamePlayPresenter.class, data);
        manager.hidePopup(GamePlayPresenter.class);
        // After 1.7 s the first hide has finished; a second hide on the hidden popup must not stop
        // the next show from building children.
        PopupTestKit.sleep(1.7f);
        manager.hidePopup(GamePlayPresenter.class);
        manager.showPopup(GamePlayPresenter.class, data);
        assertTrue(manager.findPresenter(GamePlayPresenter.class).getViewerGroup().hasChildren());
    }

    @Test
    public void aClickOnANamedButtonReachesThePresenter() {
        manager.showPopup(StartPresenter.class, data);
        frames(stage, 2.5f);
        StartPopup v = view(StartPresenter.class);
        // Takes the centre of the settings button in its own space to stage and then screen
        // coordinates for a touch down and up.
        Vector2 at = stage.stageToScreenCoordinates(v.button_settings.localToStageCoordinates(
                new Vector2(v.button_settings.getWidth() / 2, v.button_settings.getHeight() / 2)));
        stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);

        // A full click on settings hides start and shows settings.
        assertFalse(manager.findPresenter(StartPresenter.class).isShow);
        assertTrue(manager.findPresenter(SettingsPresenter.class).isShow);
    }

    @Test
    public void aResizeLaysShownPopupsOutAgainAndKeepsTheirActorsPlaces() {
        manager.showPopup(StartPresenter.class, data);
        // The resize comes in the middle of the entrance, at 0.35 s or 21 frames.
        frames(stage, 0.35f);
        StartPopup v = view(StartPresenter.class);
        float oldX = v.button_play.getX();

        PopupTestKit.resize(stage, 720, 1280);
        manager.onResize();
        frames(stage, 2.5f);

        assertEquals(720, v.getWidth(), 0.01f);
        // The view follows the new 720 width, and the play button settles at its new cell place
        // rather than its old x.
        assertNotEquals(oldX, v.button_play.getX(), 1f);
        assertAtCell(v.table_bottom.getCell(v.button_play));
        assertAtCell(v.table_top.getCell(v.table_coins));
    }
}
