package com.evdatix.flipflapbird.ui.popups.presenter;

import com.evdatix.flipflapbird.ui.popups.view.BuyPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import l3.PopupData;

import popup.PopupManager;

import n3.AnimationKind;

import o0.Message;
import o0.MessageBus;
import o0.MessageListener;

import app.ui2.SoundHelper;

/**
 * Yes/no confirmation popup: only "button_yes" sends message type 22, while "button_no" just
 * closes the popup.
 */
public class BuyPresenter extends PopupPresenter<BuyPopup, PopupData> implements MessageListener {

    public BuyPresenter(PopupData data, PopupManager popup) {
        super(data, popup);
        // Zero open and close times stay in effect until show() and hide() replace them with the
        // duration of the timeline each one starts.
        this.timeOpen = 0;
        this.timeClose = 0;
    }

    @Override
    protected void onData() {

        super.onData();

        animationManager.register(viewer);
        animationManager.register(viewer.table_center);

        // With zero durations this snaps the popup to its hidden state, with table_center offset
        // by 300 on y, so animationShow slides it back to 0,0.
        animationOnStart();
    }

    @Override
    public void click(String name) {

        // The sound plays for every click, including names that match no case.
        SoundHelper.playButtonSound();

        switch (name) {
            case "button_yes":
                popupManager.hidePopup(BuyPresenter.class);
                MessageBus.instance().sendMessage(22);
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

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    private void animationHide() {

        animationManager.timeline().
                target(viewer).
                add(AnimationKind.HIDE_FADE, 0.00f, 1.00f)

                .target(viewer.table_center).
                add(AnimationKind.HIDE_FADE, 0.00f, 1.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 1.00f, 0, 300)

                .start();
    }

    private void animationOnStart() {
        animationManager.timeline().
                target(viewer).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f)

                .target(viewer.table_center).
                add(AnimationKind.HIDE_FADE, 0.00f, 0.00f).
                add(AnimationKind.HIDE_MOVE, 0.00f, 0.00f, 0, 300)

                .start();
    }

    private void animationShow() {

        animationManager.timeline().
                target(viewer).
                add(AnimationKind.SHOW_FADE, 0.00f, 1.00f)

                .target(viewer.table_center).
                add(AnimationKind.SHOW_FADE, 0.00f, 1.00f).
                add(AnimationKind.SHOW_MOVE, 0.00f, 1.00f, 0, 0)

                .start();
    }

    @Override
    public void hide() {
        animationHide();
        // The duration is read after the timeline starts and before super.hide(), so timeClose
        // matches the fade that has just begun.
        timeClose = animationManager.duration();
        super.hide();
    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.duration();
        super.show();
    }
}
