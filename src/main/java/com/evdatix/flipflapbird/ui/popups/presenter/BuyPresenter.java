/*
 * Drives a yes/no confirmation popup. When its data arrives, it registers the viewer and its
 * center table with the animation manager and snaps both to the hidden pose. It then fades them in
 * on show and out on hide. Every click plays the button sound. A yes press closes the popup and
 * broadcasts message code 22 through the global MessageManager, while a no press only closes it.
 * The show and hide overrides record their animation length in timeOpen and timeClose before
 * handing over to the base class.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.evdatix.flipflapbird.ui.popups.view.BuyPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import popupdata.PopupData;

import popup.PopupManager;

import animation.AnimationType;

import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegraph;

import app.ui2.SoundHelper;

public class BuyPresenter extends PopupPresenter<BuyPopup, PopupData> implements Telegraph {

    /**
     * Both timings start at zero. show and hide overwrite them with the duration of the sequence
     * they have just started.
     */
    public BuyPresenter(PopupData data, PopupManager popupManager) {
        super(data, popupManager);
        this.timeOpen = 0;
        this.timeClose = 0;
    }

    @Override
    protected void onData() {

        super.onData();

        // Both actors are registered before animationOnStart, which targets each of them.
        animationManager.register(viewer);
        animationManager.register(viewer.table_center);

        animationOnStart();
    }

    @Override
    public void click(String name) {

        SoundHelper.playButtonSound();

        switch (name) {
            case "button_yes":
                // The popup is hidden first. Then code 22 goes out with no sender, receiver or
                // extra info to every listener registered for that code.
                popupManager.hidePopup(BuyPresenter.class);
                MessageManager.getInstance().dispatchMessage(22);
                break;
            case "button_no":
                popupManager.hidePopup(BuyPresenter.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(float delta) {

    }

    /**
     * Returns false for every telegram, so no message is marked as handled.
     */
    @Override
    public boolean handleMessage(Telegram message) {
        return false;
    }

    private void animationHide() {

        animationManager.newSequence().
                target(viewer).
                add(AnimationType.HIDE_FADE, 0.00f, 1.00f)

                .target(viewer.table_center).
                add(AnimationType.HIDE_FADE, 0.00f, 1.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 1.00f, 0, 300)

                .play();
    }

    /**
     * Fades and moves with zero numbers put the views straight into the hidden pose, with the
     * center table offset by (0, 300), so the first show animates from there.
     */
    private void animationOnStart() {
        animationManager.newSequence().
                target(viewer).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f)

                .target(viewer.table_center).
                add(AnimationType.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationType.HIDE_MOVE, 0.00f, 0.00f, 0, 300)

                .play();
    }

    private void animationShow() {

        animationManager.newSequence().
                target(viewer).
                add(AnimationType.SHOW_FADE, 0.00f, 1.00f)

                .target(viewer.table_center).
                add(AnimationType.SHOW_FADE, 0.00f, 1.00f).
                add(AnimationType.SHOW_MOVE, 0.00f, 1.00f, 0, 0)

                .play();
    }

    @Override
    public void hide() {
        // The sequence is started before getDuration is read, so timeClose holds this hide
        // animation's length.
        animationHide();
        timeClose = animationManager.getDuration();
        super.hide();
    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.getDuration();
        super.show();
    }
}
