package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.utils.Timer;
import com.evdatix.flipflapbird.ui.popups.view.GameOverPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import g1.SaveGame;

import i1.GameScreen;

import app.game.GameConfig;

import l3.PopupDialogData;

import m0.Platform;
import m0.PlatformInfo;

import popup.PopupManager;

import n3.AnimationKind;

import o0.Message;
import o0.MessageBus;
import o0.MessageListener;

import app.ui2.SoundHelper;

import y2.AdManager;

/**
 * Game-over popup. It shows score, best and coins, offers a rewarded video and a rate button, and
 * grants 50 coins when message type 5 arrives while the popup is shown.
 */
public class GameOverPresenter extends PopupPresenter<GameOverPopup, PopupDialogData> implements MessageListener {

    private SaveGame saveGame;
    Timer.Task taskCheckRewardVideo;

    public GameOverPresenter(PopupDialogData data, PopupManager popup) {
        super(data, popup);
        this.timeOpen = 0;
        this.timeClose = 0;
    }

    @Override
    protected void onData() {

        // data.saveGame must be a SaveGame. If it is null, the label updates below throw.
        saveGame = (SaveGame) data.saveGame;

        // Texts are set and the layout is refreshed before super.onData() and animation
        // registration, so the widgets already hold their final content.
        viewer.label_score.setText(saveGame.score);
        viewer.label_best.setText(saveGame.best);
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

        // This zero-duration timeline places every part at its hidden starting offset before
        // animationShow runs.
        animationOnStart();

        MessageBus.instance().subscribe(this, 20, true);

        viewer.button_video.setDisabled(true);
        viewer.image_watch_text.setDrawable(viewer.skin, "image_loading_text");
        // The loading and watch states use different scales, and checkVideoButton must set the
        // same pairs.
        viewer.image_watch_text.setScale(0.9f, 0.6f);
        if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_text.setDrawable(viewer.skin, "image_watch_text");
            viewer.image_watch_text.setScale(1, 1);
        } else {
            float time = 0;
            if (Platform.instance.getType() == PlatformInfo.Type.Desktop) {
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
     * Coins are read inside the task, 0.4 s later, so the count starts from the value current at
     * that moment. Example: with 120 coins, addCoins(50) counts the label from 120 to 170 and
     * stores 170.
     */
    private void addCoins(final int coins) {

        // Without a save, nothing is scheduled and the grant is dropped.
        if (saveGame == null) return;

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                int currentCoins = saveGame.coins;
                int newCoins = currentCoins + coins;

                animationManager.animateCount(viewer.label_coins,currentCoins,
                        newCoins, viewer.label_coins_fontScale);

                saveGame.coins = newCoins;
            }
        }, 0.4f);
    }

    @Override
    public void click(String name) {

        // "empty" clicks are silent. All other names, matched or not, play the button sound.
        if (!name.equals("empty")) {
            SoundHelper.playButtonSound();
        }

        switch (name) {
            case "button_video":
                // On desktop the reward request goes to GameScreen without checking whether the
                // button is disabled.
                if (Platform.instance.getType() == PlatformInfo.Type.Desktop) {
                    ((GameScreen)popupManager.getStage(GameScreen.class)).showRewardVideo();
                } else  {
                    if (viewer.button_video.isDisabled()) return;
                    if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
                        AdManager.rewarded.show();
                    }
                }
                break;
            case "button_play":
                // Both the gameplay and game-over popups are hidden before the start popup is
                // queued with a delay of 1 and the same data. GameConfig.started and message type
                // 0 follow.
                popupManager.hidePopup(GamePlayPresenter.class);
                popupManager.hidePopup(GameOverPresenter.class);
                popupManager.showPopupDelayed(StartPresenter.class, data, 1);
                GameConfig.started = true;
                MessageBus.instance().sendMessage(0);
                break;
            case "button_rate":
                MessageBus.instance().sendMessage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(float delta) {

    }

    @Override
    public boolean handleMessage(Message message) {

        switch (message.type) {
            case 20:

                // A null payload disables the button. Otherwise the payload must be a Boolean.
                if (message.payload == null) {
                    setShowVideoButton(false);
                } else {
                    setShowVideoButton((Boolean) message.payload);
                }
                break;
            case 5:
                // Coins are added first, then the offer panel swaps to the "you got" table and
                // replays its entry.
                addCoins(50);
                replaceOffer();
                break;
            default:
                break;
        }

        return false;
    }

    private void animationHide() {

        // The offer tables leave along x by 500 and the other parts along y. The root fade begins
        // last, at 0.60, after the parts have started moving out.
        animationManager.timeline().
                target(viewer).
                add(AnimationKind.HIDE_FADE, 0.60f, 1.80f)

                .target(viewer.table_offer_rate).
                add(AnimationKind.HIDE_FADE, 0.00f, 1.20f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 1.30f, 500, 0)

                .target(viewer.table_coins).
                add(AnimationKind.HIDE_FADE, 0.20f, 1.30f).
                add(AnimationKind.HIDE_MOVE, 0.20f, 1.00f, 0, 150)

                .target(viewer.table_bottom_offer).
                add(AnimationKind.HIDE_FADE, 0.40f, 1.20f).
                add(AnimationKind.HIDE_MOVE, 0.40f, 1.20f, 500, 0)

                .target(viewer.button_play).
                add(AnimationKind.HIDE_FADE, 0.55f, 1.00f).
                add(AnimationKind.HIDE_MOVE, 0.55f, 1.00f, 0, -150)

                .target(viewer.image_gameover_text).
                add(AnimationKind.HIDE_FADE, 0.60f, 1.00f).
                add(AnimationKind.HIDE_MOVE, 0.60f, 1.00f, 0, 110)

                .target(viewer.table_best).
                add(AnimationKind.HIDE_FADE, 0.55f, 0.90f).
                add(AnimationKind.HIDE_MOVE, 0.55f, 1.10f, 0, 150)

                .target(viewer.label_score).
                add(AnimationKind.HIDE_FADE, 0.60f, 0.90f).
                add(AnimationKind.HIDE_MOVE, 0.60f, 1.10f, 0, 150)

                .start();
    }

    private void animationOnStart() {
        // The offer tables start at -500 on x and enter from there. The other parts use the same y
        // offsets as in animationHide.
        animationManager.timeline().
                target(viewer).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f)

                .target(viewer.table_offer_rate).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, -500, 0)

                .target(viewer.table_coins).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, 0, 150)

                .target(viewer.table_bottom_offer).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, -500, 0)

                .target(viewer.button_play).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, 0, -150)

                .target(viewer.image_gameover_text).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, 0, 110)

                .target(viewer.table_best).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, 0, 150)

                .target(viewer.label_score).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, 0, 150)

                .start();
    }

    private void animationShow() {

        // First time values are staggered from 0.05 for the title to 1.80 for button_play, so
        // parts arrive one after another. The root fade runs 2.30 to span them.
        animationManager.timeline().
                target(viewer).
                add(AnimationKind.SHOW_FADE, 0.00f, 2.30f)

                .target(viewer.image_gameover_text).
                add(AnimationKind.SHOW_FADE, 0.05f, 1.00f).
                add(AnimationKind.SHOW_MOVE, 0.05f, 1.00f, 0, 0)

                .target(viewer.table_coins).
                add(AnimationKind.SHOW_FADE, 0.05f, 1.30f).
                add(AnimationKind.SHOW_MOVE, 0.05f, 1.00f, 0, 0)

                .target(viewer.label_score).
                add(AnimationKind.SHOW_FADE, 0.10f, 1.30f).
                add(AnimationKind.SHOW_MOVE, 0.10f, 1.00f, 0, 0)

                .target(viewer.table_best).
                add(AnimationKind.SHOW_FADE, 0.20f, 1.30f).
                add(AnimationKind.SHOW_MOVE, 0.20f, 1.00f, 0, 0)

                .target(viewer.table_offer_rate).
                add(AnimationKind.SHOW_FADE, 0.50f, 1.40f).
                add(AnimationKind.SHOW_MOVE, 0.50f, 1.60f, 0, 0)

                .target(viewer.table_bottom_offer).
                add(AnimationKind.SHOW_FADE, 1.10f, 1.40f).
                add(AnimationKind.SHOW_MOVE, 1.10f, 1.60f, 0, 0)

                .target(viewer.button_play).
                add(AnimationKind.SHOW_FADE, 1.80f, 1.50f).
                add(AnimationKind.SHOW_MOVE, 1.80f, 1.30f, 0, 0)

                .start();
    }

    private void animationYouGotOffer() {

        // This snaps table_bottom_offer back to its hidden -500 x offset, then replays its entry
        // so the new content slides in.
        animationManager.timeline().
                target(viewer.table_bottom_offer).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, -500, 0)
                .
                target(viewer.table_bottom_offer).
                add(AnimationKind.SHOW_FADE, 0.00f, 1.40f).
                add(AnimationKind.SHOW_MOVE, 0.00f, 1.60f, 0, 0)

                .start();
    }

    private void checkVideoButton() {

        if (Platform.instance.getType() == PlatformInfo.Type.Desktop) {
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

    private void replaceOffer() {

        // Visibility is swapped before animating, so the entry plays with the "you got" table
        // already showing.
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
        timeClose = animationManager.duration();
        super.hide();
        // Types 0 and 5 are handled only between show() and hide(), so type-5 coin grants reach
        // this popup only while it is open.
        MessageBus.instance().removeListener(this, 0, 5);
        if (taskCheckRewardVideo != null) {
            taskCheckRewardVideo.cancel();
        }
    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.duration();
        super.show();
        // Registered after super.show(). The matching removeListener call is in hide().
        MessageBus.instance().addListener(this, 0, 5);
    }
}
