/*
 * Drives the start menu popup, which shows the best score and coin count and sends the player to
 * settings, the game or the shop. onData fills the labels, registers the widgets and puts them in
 * their hidden pose; show and hide then play staggered animations whose lengths become timeOpen
 * and timeClose. onData sets GameConfig.muted to true and the play button sets it back to false.
 * Play and share also send messages 0 and 2 through the shared MessageManager.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.evdatix.flipflapbird.ui.popups.view.StartPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import app.game.GameConfig;

import app.ui2.SoundHelper;

import save.SaveGame;

import popupdata.PopupDialogData;

import animation.AnimationType;

import com.badlogic.gdx.ai.msg.MessageManager;

import popup.PopupManager;

public class StartPresenter extends PopupPresenter<StartPopup, PopupDialogData> {
    private SaveGame saveGame;

    public StartPresenter(PopupDialogData data, PopupManager popupManager) {
        super(data, popupManager);
        // Both times start at zero and are replaced by the animation lengths in show and hide.
        timeOpen = 0;
        timeClose = 0;
    }

    private void animationHide() {
        // Widgets are listed in a different order than in animationShow. Each one's numbers rise
        // from 0 for the title, best table and settings button to 0.25 for the shop button.
        animationManager.newSequence().target(viewer.image_flip_flap_text).add(AnimationType.HIDE_FADE, 0f, 1.1f).add(AnimationType.HIDE_MOVE, 0, 1.15f, 0, 110)
                .target(viewer.table_best).add(AnimationType.HIDE_FADE, 0, 0.9f).add(AnimationType.HIDE_MOVE, 0, 1.1f, 0, 120)
                .target(viewer.button_settings).add(AnimationType.HIDE_FADE, 0, 1f).add(AnimationType.HIDE_MOVE, 0, 1f, 0, 150)
                .target(viewer.table_coins).add(AnimationType.HIDE_FADE, 0.1f, 1f).add(AnimationType.HIDE_MOVE, 0.1f, 1f, 0, 150)
                .target(viewer.button_share).add(AnimationType.HIDE_FADE, 0.15f, 1f).add(AnimationType.HIDE_MOVE, 0.2f, 1f, 0, -150)
                .target(viewer.button_play).add(AnimationType.HIDE_FADE, 0.2f, 1f).add(AnimationType.HIDE_MOVE, 0.2f, 1f, 0, -150)
                .target(viewer.button_shop).add(AnimationType.HIDE_FADE, 0.25f, 1f).add(AnimationType.HIDE_MOVE, 0.25f, 1f, 0, -150)
                .play();
    }

    private void animationOnStart() {
        // Applies the same hide steps as animationHide with all timings at zero, so the widgets
        // start hidden before animationShow reveals them.
        animationManager.newSequence().target(viewer.image_flip_flap_text).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 110)
                .target(viewer.table_best).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 120)
                .target(viewer.button_settings).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 150)
                .target(viewer.table_coins).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 150)
                .target(viewer.button_share).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, -150)
                .target(viewer.button_play).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, -150)
                .target(viewer.button_shop).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, -150)
                .play();
    }

    private void animationShow() {
        // The listed order is not the timing order: the best table at 0.4 and the title at 0.45
        // come before the shop button at 0.5.
        animationManager.newSequence().target(viewer.button_settings).add(AnimationType.SHOW_FADE, 0.05f, 1.3f).add(AnimationType.SHOW_MOVE, 0.05f, 1f, 0, 0)
                .target(viewer.table_coins).add(AnimationType.SHOW_FADE, 0.1f, 1.3f).add(AnimationType.SHOW_MOVE, 0.1f, 1f, 0, 0)
                .target(viewer.button_share).add(AnimationType.SHOW_FADE, 0.2f, 1.3f).add(AnimationType.SHOW_MOVE, 0.2f, 1f, 0, 0)
                .target(viewer.button_play).add(AnimationType.SHOW_FADE, 0.3f, 1.3f).add(AnimationType.SHOW_MOVE, 0.3f, 1f, 0, 0)
                .target(viewer.button_shop).add(AnimationType.SHOW_FADE, 0.5f, 1.3f).add(AnimationType.SHOW_MOVE, 0.5f, 1f, 0, 0)
                .target(viewer.table_best).add(AnimationType.SHOW_FADE, 0.4f, 1.3f).add(AnimationType.SHOW_MOVE, 0.4f, 1f, 0, 0)
                .target(viewer.image_flip_flap_text).add(AnimationType.SHOW_FADE, 0.45f, 1.6f).add(AnimationType.SHOW_MOVE, 0.45f, 1.3f, 0, 0)
                .play();
    }

    @Override
    public void click(String key) {
        // The key "empty" is the only one that plays no button sound; it then matches no case and
        // does nothing.
        if (!key.equals("empty")) {
            SoundHelper.playButtonSound();
        }
        switch (key) {
            case "button_settings":
                popupManager.hidePopup(StartPresenter.class);
                popupManager.showPopup(SettingsPresenter.class, data);
                break;
            case "button_play":
                // Clears the mute set in onData before the game popup opens and message 0 is sent.
                GameConfig.muted = false;
                popupManager.hidePopup(StartPresenter.class);
                popupManager.showPopup(GamePlayPresenter.class, data);
                MessageManager.getInstance().dispatchMessage(0);
                break;
            case "button_shop":
                popupManager.hidePopup(StartPresenter.class);
                popupManager.showPopup(ShopPresenter.class, data);
                break;
            case "button_share":
                // Share only sends message 2 and leaves this popup open.
                MessageManager.getInstance().dispatchMessage(2);
                break;
        }
    }

    @Override
    public void hide() {
        animationHide();
        // animationHide runs first so that getDuration gives the length of the hide sequence just
        // queued.
        timeClose = animationManager.getDuration();
        super.hide();
    }

    @Override
    protected void onData() {
        saveGame = (SaveGame) data.saveGame;
        // The best score is set without the "" + conversion used for coins.
        viewer.label_best.setText(saveGame.highScore);
        viewer.label_coins.setText("" + saveGame.coins);
        viewer.layout();
        viewer.invalidate();
        super.onData();

        // Each widget the sequences target is registered before animationOnStart queues its first
        // sequence.
        animationManager.register(viewer.image_flip_flap_text);
        animationManager.register(viewer.table_best);
        animationManager.register(viewer.button_settings);
        animationManager.register(viewer.table_coins);
        animationManager.register(viewer.button_share);
        animationManager.register(viewer.button_play);
        animationManager.register(viewer.button_shop);

        animationOnStart();
        // Set after the widgets are put in their hidden pose, and cleared only by the play button.
        GameConfig.muted = true;
    }

    @Override
    public void onUpdate(float deltaTime) {

    }

    @Override
    public void show() {
        // The show sequence is queued before its duration is read into timeOpen and super.show()
        // is called.
        animationShow();
        timeOpen = animationManager.getDuration();
        super.show();
    }
}
