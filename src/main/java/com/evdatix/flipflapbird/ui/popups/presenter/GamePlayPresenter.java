/*
 * Drives the in-game overlay of score, coins and pause button, and switches the game's popups in
 * response to game messages. While shown it listens on the shared MessageManager for messages 0, 1
 * and 14: show adds the listener and hide removes it. Scoring writes to the game-wide GameConfig
 * and to the SaveGame taken from the popup data. Game over is debounced by a flag and delayed one
 * second before the popups change. onData has to run before any animation, because it loads the
 * save object and registers the three animated actors.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.utils.Timer;
import com.evdatix.flipflapbird.ui.popups.view.GamePlayPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import app.game.GameConfig;
import app.ui2.SoundHelper;
import save.SaveGame;
import popupdata.PopupDialogData;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegraph;
import popup.PopupManager;

import static animation.AnimationType.HIDE_FADE;
import static animation.AnimationType.HIDE_MOVE;
import static animation.AnimationType.SHOW_FADE;
import static animation.AnimationType.SHOW_MOVE;

public class GamePlayPresenter extends PopupPresenter<GamePlayPopup, PopupDialogData> implements Telegraph {
    private SaveGame saveGame;
    /**
     * Set by the first game-over message so repeats during the one-second delay schedule only one
     * transition; only startNewGame clears it.
     */
    private boolean isGameOverStartToShow = false;

    public GamePlayPresenter(PopupDialogData data, PopupManager mediator) {
        super(data, mediator);

        // Both start at zero; show and hide overwrite them with the duration of the sequence they
        // have just built.
        timeOpen = 0f;
        timeClose = 0f;
    }

    /**
     * Each point adds one to the session score and one to the saved coin total. Example: score 4,
     * high score 4 gives score 5 and high score 5. A tie never writes the high score because the
     * test is strictly greater.
     */
    private void addScore() {
        SoundHelper.playCoinSound();

        GameConfig.score++;
        saveGame.coins++;

        viewer.label_score.setText(GameConfig.score + "");

        viewer.label_coins.setText(saveGame.coins + "");

        if (GameConfig.score > saveGame.highScore) {
            saveGame.highScore = GameConfig.score;
        }
    }

    /**
     * Staggered exit: the pause button starts at 0.1, the coins at 0.2 and the score at 0.3, each
     * fading and moving by the same (0, 150) offset.
     */
    private void animationHide() {
        animationManager.newSequence()
                .target(viewer.button_pause)
                .add(HIDE_FADE, 0.1f, 1.3f)
                .add(HIDE_MOVE, 0.1f, 1f, 0, 150)
                .target(viewer.table_coins)
                .add(HIDE_FADE, 0.2f, 1.3f)
                .add(HIDE_MOVE, 0.2f, 1f, 0, 150)
                .target(viewer.label_score)
                .add(HIDE_FADE, 0.3f, 1.3f)
                .add(HIDE_MOVE, 0.3f, 1f, 0, 150)
                .play();
    }

    /**
     * Touches only the score label, so deactivate can hide the score while the pause button and
     * coins stay.
     */
    private void animationHideScore() {
        animationManager.newSequence()
                .target(viewer.label_score)
                .add(HIDE_FADE, 0f, 0.9f)
                .add(HIDE_MOVE, 0f, 0.9f, 0, 130)
                .play();
    }

    /**
     * A zero-duration sequence that snaps all three actors to the hidden state, with the offsets
     * hide uses, so the first show animates in from there.
     */
    private void animationOnStart() {
        animationManager.newSequence()
                .target(viewer.button_pause)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 150)
                .target(viewer.table_coins)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 150)
                .target(viewer.label_score)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 150)
                .play();
    }

    /**
     * Entrance order matches the exit order but starts later, at 0.7 to 1.0; the (0, 0) offset
     * brings each actor back to its laid-out place.
     */
    private void animationShow() {
        animationManager.newSequence()
                .target(viewer.button_pause)
                .add(SHOW_FADE, 0.7f, 1.3f)
                .add(SHOW_MOVE, 0.7f, 1f, 0, 0)
                .target(viewer.table_coins)
                .add(SHOW_FADE, 0.8f, 1.3f)
                .add(SHOW_MOVE, 0.8f, 1f, 0, 0)
                .target(viewer.label_score)
                .add(SHOW_FADE, 1f, 1.3f)
                .add(SHOW_MOVE, 1f, 1f, 0, 0)
                .play();
    }

    private void animationShowScore() {
        animationManager.newSequence()
                .target(viewer.label_score)
                .add(SHOW_FADE, 0f, 1.3f)
                .add(SHOW_MOVE, 0f, 1f, 0, 0)
                .play();
    }

    /**
     * Muting happens at once, while the popup switch waits one second on a libGDX Timer task.
     */
    private void gameOver() {
        if (isGameOverStartToShow) return;

        GameConfig.muted = true;
        isGameOverStartToShow = true;

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                SoundHelper.playLoseSound();
                // If the pause popup is open at game over, it is closed and the gravity and sound
                // that the pause button changed are restored.
                PausePresenter pausePresenter = (PausePresenter) popupManager.findPresenter(PausePresenter.class);
                if (pausePresenter.isShow) {
                    popupManager.hidePopup(PausePresenter.class);
                    GameConfig.gravityScale = 1f;
                    GameConfig.muted = false;
                }

                GamePlayPresenter gamePlayPresenter = (GamePlayPresenter) popupManager.findPresenter(GamePlayPresenter.class);
                if (gamePlayPresenter.isShow) {
                    popupManager.hidePopup(GamePlayPresenter.class);
                }
                // The last score is saved before the game-over popup opens, and that popup gets
                // the same data object.
                saveGame.lastScore = GameConfig.score;
                popupManager.showPopup(GameOverPresenter.class, data);

                // Broadcasts message 4 to all registered listeners once the popups have switched.
                MessageManager.getInstance().dispatchMessage(4);
            }
        }, 1f);
    }

    private void startNewGame() {
        // Reopens the game-over guard for the next round; the coin total is left as it is.
        isGameOverStartToShow = false;
        GameConfig.score = 0;
        viewer.label_score.setText(GameConfig.score + "");
    }

    @Override
    public void activate() {
        super.activate();

        // Pairs with deactivate: only the score label is shown again.
        animationShowScore();
    }

    @Override
    public void click(String value) {
        // "empty" clicks make no sound and do nothing; any other value plays the button sound even
        // if no case handles it.
        if (!value.equals("empty")) SoundHelper.playButtonSound();

        switch (value) {
            case "button_pause":
                popupManager.showPopup(PausePresenter.class, data);
                // Zero gravity and muting freeze play while the pause popup is open;
                // PausePresenter's play button puts back 1 and false.
                GameConfig.gravityScale = 0f;
                GameConfig.muted = true;
                break;

			case "empty":
				break;

            default:
                break;
        }
    }

    @Override
    public void deactivate() {
        super.deactivate();

        animationHideScore();
    }

    @Override
    public boolean handleMessage(Telegram msg) {
        // 0: new game, 1: game over, 14: score point
        switch (msg.message) {
            case 0:
                startNewGame();
                break;

            case 1:
                gameOver();
                break;

            case 14:
                addScore();
                break;
        }

        // False is returned for every message, handled or not.
        return false;
    }

    @Override
    public void hide() {
        // The sequence is built first so its length is in timeClose before the base hide runs.
        animationHide();
        timeClose = animationManager.getDuration();

        super.hide();

        // Matches addListeners in show; once hidden, messages 0, 1 and 14 no longer reach this
        // presenter.
        MessageManager.getInstance().removeListener(this, 0, 1, 14);
    }

    @Override
    public void onUpdate(float dt) {

    }

    @Override
    protected void onData() {
        // The coin label is filled and the view laid out before the base onData runs.
        saveGame = (SaveGame) data.saveGame;
        viewer.label_coins.setText(saveGame.coins + "");

        viewer.layout();
        viewer.invalidate();

        super.onData();

        // Registration must come before animationOnStart, whose sequence targets these actors.
        animationManager.register(viewer.button_pause);
        animationManager.register(viewer.table_coins);
        animationManager.register(viewer.label_score);

        animationOnStart();
    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.getDuration();

        super.show();

        MessageManager.getInstance().addListeners(this, 0, 1, 14);
    }
}
