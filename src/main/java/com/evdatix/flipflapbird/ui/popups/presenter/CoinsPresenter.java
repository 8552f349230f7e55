package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.utils.Timer;
import com.evdatix.flipflapbird.ui.popups.view.CoinsPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import i1.GameScreen;

import l3.PopupData;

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
 * Coins popup with a rewarded video. Once countVideo reaches 6, type-20 messages stop enabling the
 * button and clicks stop showing ads on devices.
 */
public class CoinsPresenter extends PopupPresenter<CoinsPopup, PopupData> implements MessageListener {

    Timer.Task taskCheckRewardVideo;
    public int countVideo;

    public CoinsPresenter(PopupData data, PopupManager popup) {
        super(data, popup);
        this.timeOpen = 0;
        this.timeClose = 0;
    }

    @Override
    protected void onData() {

        super.onData();

        // Type-20 messages carry a Boolean payload that enables or disables button_video (see
        // handleMessage).
        MessageBus.instance().subscribe(this, 20, true);

        animationManager.register(viewer);
        animationManager.register(viewer.table_center);

        animationOnStart();

        // The button starts in the loading state and switches to the watch state only if an ad is
        // already loaded.
        viewer.button_video.setDisabled(true);
        viewer.image_watch_video_text.setDrawable(viewer.skin, "image_loading_text");
        viewer.image_watch_video_text.setScaleY(1.3f);
        if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_video_text.setDrawable(viewer.skin, "image_watch_video_text");
            viewer.image_watch_video_text.setScaleY(1);
        } else {
            // A zero delay runs the first check at once on devices. Desktop waits 3 seconds, after
            // which checkVideoButton enables the button unconditionally.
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

    @Override
    public void click(String name) {

        SoundHelper.playButtonSound();

        switch (name) {
            case "button_video":
                // On desktop the reward goes through GameScreen and skips the disabled check.
                // Elsewhere the button must be enabled and an ad loaded.
                if (Platform.instance.getType() == PlatformInfo.Type.Desktop && countVideo < 6) {
                    ((GameScreen)popupManager.getStage(GameScreen.class)).showRewardVideo();
                } else {
                    if (viewer.button_video.isDisabled()) return;
                    if (countVideo < 6 && (AdManager.rewarded != null && AdManager.rewarded.isLoaded())) {
                        AdManager.rewarded.show();
                    }
                }
                break;
            case "button_close":
                popupManager.hidePopup(CoinsPresenter.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {

        // countVideo <= 5 matches the < 6 test in click. For example, a countVideo of 6 disables
        // the button whatever the payload is. A non-null payload must be a Boolean, or the cast
        // throws.
        if (message.payload != null && countVideo <= 5 ) {
            setShowVideoButton((Boolean) message.payload);
        } else {
            setShowVideoButton(false);
        }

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

    private void checkVideoButton() {

        if (Platform.instance.getType() == PlatformInfo.Type.Desktop) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_video_text.setDrawable(viewer.skin, "image_watch_video_text");
            viewer.image_watch_video_text.setScaleY(1);
            // Desktop has no ad to wait for, so polling stops on the first run.
            taskCheckRewardVideo.cancel();
        } else {
            if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
                viewer.button_video.setDisabled(false);
                viewer.image_watch_video_text.setDrawable(viewer.skin, "image_watch_video_text");
                viewer.image_watch_video_text.setScaleY(1);
                taskCheckRewardVideo.cancel();
            } else {
                viewer.button_video.setDisabled(true);
                viewer.image_watch_video_text.setDrawable(viewer.skin, "image_loading_text");
                viewer.image_watch_video_text.setScaleY(1.3f);
            }
        }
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
        // The task exists only when no ad was loaded in onData. Cancelling it stops it from
        // changing the viewer after the popup closes.
        if (taskCheckRewardVideo != null) {
            taskCheckRewardVideo.cancel();
        }
    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.duration();
        super.show();
    }

    @Override
    public void onUpdate(float delta) {

    }
}
