/*
 * Shows the game-over popup from a PopupDialogData whose saveGame field is cast to SaveGame.
 * onData writes the last score, high score and coins into labels and registers eight actors with
 * the animation manager. It snaps them to their start poses and sets up the rewarded-video button
 * as the coins popup does, polling when no ad is loaded. show staggers the actors in and
 * subscribes to codes 0 and 5. Code 20 toggles the video button, while code 5 credits 50 coins and
 * swaps the video offer for the received panel. The play button closes this and the gameplay
 * popup, queues StartPresenter, sets GameConfig.started and dispatches code 0.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.utils.Timer;
import com.evdatix.flipflapbird.ui.popups.view.GameOverPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import save.SaveGame;

import screens.GameScreen;

import app.game.GameConfig;

import popupdata.PopupDialogData;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import popup.PopupManager;

import animation.AnimationType;

import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegraph;

import app.ui2.SoundHelper;

import ads.AdManager;

public class GameOverPresenter extends PopupPresenter<GameOverPopup, PopupDialogData> implements Telegraph {

    /**
     * Set from data in onData; it stays null until then, which is why addCoins checks it.
     */
    private SaveGame saveGame;
    /**
     * Assigned only when no ad was loaded in onData, so hide checks it for null before cancelling.
     */
    Timer.Task taskCheckRewardVideo;

    public GameOverPresenter(PopupDialogData data, PopupManager popupManager) {
        super(data, popupManager);
        this.timeOpen = 0;
        this.timeClose = 0;
    }

    @Override
    protected void onData() {

        // Labels are filled and the layout forced before super.onData and before any actor is
        // registered for animation.
        saveGame = (SaveGame) data.saveGame;

        viewer.label_score.setText(saveGame.lastScore);
        viewer.label_best.setText(saveGame.highScore);
        viewer.label_coins.setText(saveGame.coins + "");
        viewer.layout();
        viewer.invalidate();

        super.onData();

        animationManager.register(viewer);

        animationManager.register(viewer.table_coins);
        animationManager.register(viewer.image_gameover_text);
        animationManager.register(viewer.label_score);
        animationManager.register(viewer.table_best);
        animationManager.register(viewer.table_offer_rate);
        animationManager.register(viewer.table_bottom_offer);
        animationManager.register(viewer.button_play);

        animationOnStart();

        MessageManager.getInstance().addListener(this, 20);

        // The loading image uses scale (0.9, 0.6) and the watch image (1, 1); checkVideoButton
        // switches between the same two looks.
        viewer.button_video.setDisabled(true);
        viewer.image_watch_text.setDrawable(viewer.skin, "image_loading_text");
        viewer.image_watch_text.setScale(0.9f, 0.6f);
        if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_text.setDrawable(viewer.skin, "image_watch_text");
            viewer.image_watch_text.setScale(1, 1);
        } else {
            float time = 0;
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                time = 3;
            }
            // poll every 3 seconds until the rewarded video is available
            taskCheckRewardVideo = Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    checkVideoButton();
                }
            }, time, 3);
        }

    }

    /**
     * Credits coins after a 0.4-second delay. The task reads the current total, animates
     * label_coins from it to the sum, then stores the sum. Example: 120 plus 50 counts the label
     * from 120 to 170 and saves 170. Because the total is read when the task runs, two pending
     * credits add up rather than overwrite each other.
     */
    private void addCoins(final int coins) {

        if (saveGame == null) return;

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                int currentCoins = saveGame.coins;
                int newCoins = currentCoins + coins;

                animationManager.animateNumber(viewer.label_coins,currentCoins,
                        newCoins, viewer.label_coins_fontScale);

                saveGame.coins = newCoins;
            }
        }, 0.4f);
    }

    @Override
    public void click(String name) {

        // The name "empty" gets no sound and matches no case, so it does nothing.
        if (!name.equals("empty")) {
            SoundHelper.playButtonSound();
        }

        switch (name) {
            case "button_video":
                // Desktop asks GameScreen for its reward video whatever the button state. Other
                // platforms need an enabled button and a loaded ad.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    ((GameScreen)popupManager.getStage(GameScreen.class)).showRewardVideo();
                } else  {
                    if (viewer.button_video.isDisabled()) return;
                    if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
                        AdManager.rewarded.show();
                    }
                }
                break;
            case "button_play":
                // Both popups are hidden, and StartPresenter is queued with the same data and a
                // delay argument of 1. GameConfig.started is set before code 0 is dispatched, so
                // listeners for code 0 already see true. This presenter also receives code 0 but
                // ignores it.
                popupManager.hidePopup(GamePlayPresenter.class);
                popupManager.hidePopup(GameOverPresenter.class);
                popupManager.showPopupDelayed(StartPresenter.class, data, 1);
                GameConfig.started = true;
                MessageManager.getInstance().dispatchMessage(0);
                break;
            case "button_rate":
                // Only dispatches code 3; the popup stays open.
                MessageManager.getInstance().dispatchMessage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(float delta) {

    }

    @Override
    public boolean handleMessage(Telegram message) {

        // Code 20 arrives through the listener added in onData, and codes 0 and 5 through the ones
        // added in show. Code 0 falls to default.
        switch (message.message) {
            case 20:

                // Null extra info disables the button; otherwise the cast to Boolean decides, and
                // it throws for any other type.
                if (message.extraInfo == null) {
                    setShowVideoButton(false);
                } else {
                    setShowVideoButton((Boolean) message.extraInfo);
                }
                break;
            case 5:
                // Each code 5 telegram credits another 50 coins and replays the offer swap.
                addCoins(50);
                replaceOffer();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Staggered exit: the two offer tables move by (500, 0) and the other actors by vertical
     * offsets. Each target's first number rises from 0 for table_offer_rate to 0.6 for the title,
     * the score and the viewer itself.
     */
    private void animationHide() {

        animationManager.newSequence().
                target(viewer).
                add(AnimationType.HIDE_FADE, 0.60f, 1.80f)

                .target(viewer.table_offer_rate).
                add(AnimationType.HIDE_FADE, 0.00f, 1.20f).
                add(AnimationType.HIDE_MOVE, 0.00f, 1.30f, 500, 0)

                .target(viewer.table_coins).
                add(AnimationType.HIDE_FADE, 0.20f, 1.30f).
                add(AnimationType.HIDE_MOVE, 0.20f, 1.00f, 0, 150)

                .target(viewer.table_bottom_offer).
                add(AnimationType.HIDE_FADE, 0.40f, 1.20f).
                add(AnimationType.HIDE_MOVE, 0.40f, 1.20f, 500, 0)

                .target(viewer.button_play).
                add(AnimationType.HIDE_FADE, 0.55f, 1.00f).
                add(AnimationType.HIDE_MOVE, 0.55f, 1.00f, 0, -150)

                .target(viewer.image_gameover_text).
                add(AnimationType.HIDE_FADE, 0.60f, 1.00f).
                add(AnimationType.HIDE_MOVE, 0.60f, 1.00f, 0, 110)

                .target(viewer.table_best).
                add(AnimationType.HIDE_FADE, 0.55f, 0.90f).
                add(AnimationType.HIDE_MOVE, 0.55f, 1.10f, 0, 150)

                .target(viewer.label_score).
                add(AnimationType.HIDE_FADE, 0.60f, 0.90f).
                add(AnimationType.HIDE_MOVE, 0.60f, 1.10f, 0, 150)

                .play();
    }

    /**
     * Zero numbers snap every registered actor into the pose animationShow starts from. The offer
     * tables sit at (-500, 0) here, while animationHide moves them by (500, 0).
     */
    private void animationOnStart() {
        animationManager.newSequence().
                target(viewer).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f)

                .target(viewer.table_offer_rate).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, -500, 0)

                .target(viewer.table_coins).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, 0, 150)

                .target(viewer.table_bottom_offer).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, -500, 0)

                .target(viewer.button_play).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, 0, -150)

                .target(viewer.image_gameover_text).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, 0, 110)

                .target(viewer.table_best).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, 0, 150)

                .target(viewer.label_score).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, 0, 150)

                .play();
    }

    /**
     * Entrance order by first number: title and coins at 0.05, score at 0.10, best at 0.20, rate
     * offer at 0.50, bottom offer at 1.10 and the play button last at 1.80.
     */
    private void animationShow() {

        animationManager.newSequence().
                target(viewer).
                add(AnimationType.SHOW_FADE, 0.00f, 2.30f)

                .target(viewer.image_gameover_text).
                add(AnimationType.SHOW_FADE, 0.05f, 1.00f).
                add(AnimationType.SHOW_MOVE, 0.05f, 1.00f, 0, 0)

                .target(viewer.table_coins).
                add(AnimationType.SHOW_FADE, 0.05f, 1.30f).
                add(AnimationType.SHOW_MOVE, 0.05f, 1.00f, 0, 0)

                .target(viewer.label_score).
                add(AnimationType.SHOW_FADE, 0.10f, 1.30f).
                add(AnimationType.SHOW_MOVE, 0.10f, 1.00f, 0, 0)

                .target(viewer.table_best).
                add(AnimationType.SHOW_FADE, 0.20f, 1.30f).
                add(AnimationType.SHOW_MOVE, 0.20f, 1.00f, 0, 0)

                .target(viewer.table_offer_rate).
                add(AnimationType.SHOW_FADE, 0.50f, 1.40f).
                add(AnimationType.SHOW_MOVE, 0.50f, 1.60f, 0, 0)

                .target(viewer.table_bottom_offer).
                add(AnimationType.SHOW_FADE, 1.10f, 1.40f).
                add(AnimationType.SHOW_MOVE, 1.10f, 1.60f, 0, 0)

                .target(viewer.button_play).
                add(AnimationType.SHOW_FADE, 1.80f, 1.50f).
                add(AnimationType.SHOW_MOVE, 1.80f, 1.30f, 0, 0)

                .play();
    }

    /**
     * Snaps table_bottom_offer back to its start pose, then replays its entrance with the fade and
     * move numbers from animationShow but starting at 0 instead of 1.10.
     */
    private void animationYouGotOffer() {

        animationManager.newSequence().
                target(viewer.table_bottom_offer).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, -500, 0)
                .
                target(viewer.table_bottom_offer).
                add(AnimationType.SHOW_FADE, 0.00f, 1.40f).
                add(AnimationType.SHOW_MOVE, 0.00f, 1.60f, 0, 0)

                .play();
    }

    /**
     * Run by the polling task. On desktop it enables the button on the first tick and cancels the
     * task. Elsewhere it cancels only once the ad is loaded and otherwise keeps the loading look
     * for the next tick.
     */
    private void checkVideoButton() {

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_text.setDrawable(viewer.skin, "image_watch_text");
            viewer.image_watch_text.setScale(1, 1);
            taskCheckRewardVideo.cancel();
        } else {
            if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
                viewer.button_video.setDisabled(false);
                viewer.image_watch_text.setDrawable(viewer.skin, "image_watch_text");
                viewer.image_watch_text.setScale(1, 1);
                taskCheckRewardVideo.cancel();
            } else {
                viewer.button_video.setDisabled(true);
                viewer.image_watch_text.setDrawable(viewer.skin, "image_loading_text");
                viewer.image_watch_text.setScale(0.9f, 0.6f);
            }
        }
    }

    /**
     * Swaps the visible panel from the video offer to the received one, then animates the bottom
     * offer in again.
     */
    private void replaceOffer() {

        viewer.table_offer_video.setVisible(false);
        viewer.table_offer_you_got.setVisible(true);
        animationYouGotOffer();
    }

    private void setShowVideoButton(boolean show) {

        if (show) {
            viewer.button_video.setDisabled(false);
        } else {
            viewer.button_video.setDisabled(true);
        }
    }

    @Override
    public void hide() {
        animationHide();
        timeClose = animationManager.getDuration();
        super.hide();
        // Drops the code 0 and 5 subscription made in show, so a closed popup no longer credits
        // coins on code 5.
        MessageManager.getInstance().removeListener(this, 0, 5);
        if (taskCheckRewardVideo != null) {
            taskCheckRewardVideo.cancel();
        }
    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.getDuration();
        super.show();
        // Subscribes only while visible. addListeners takes each code as a separate argument, so
        // these are codes 0 and 5, not a range.
        MessageManager.getInstance().addListeners(this, 0, 5);
    }
}
