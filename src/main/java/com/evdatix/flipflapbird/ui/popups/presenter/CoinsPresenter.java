/*
 * Runs a coins popup whose main action is watching a rewarded video ad. When data arrives, it
 * listens for message code 20, snaps the viewer and its center table to the hidden pose, and sets
 * the video button from the ad state. If AdManager.rewarded is loaded, the button is enabled with
 * the watch label. Otherwise it is disabled with a loading label, and a repeating libGDX Timer
 * task polls checkVideoButton. Code 20 telegrams can later toggle the button, gated by countVideo.
 * hide plays the fade-out and cancels the polling task.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.utils.Timer;
import com.evdatix.flipflapbird.ui.popups.view.CoinsPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import screens.GameScreen;

import popupdata.PopupData;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import popup.PopupManager;

import animation.AnimationType;

import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegraph;

import app.ui2.SoundHelper;

import ads.AdManager;

public class CoinsPresenter extends PopupPresenter<CoinsPopup, PopupData> implements Telegraph {

    /**
     * Assigned only when no ad was loaded in onData and null otherwise, which is why hide checks
     * it before cancelling.
     */
    Timer.Task taskCheckRewardVideo;
    /**
     * Only read in this class: click allows values below 6 and handleMessage allows values up to
     * 5, so both accept 0 through 5.
     */
    public int countVideo;

    public CoinsPresenter(PopupData data, PopupManager popupManager) {
        super(data, popupManager);
        this.timeOpen = 0;
        this.timeClose = 0;
    }

    @Override
    protected void onData() {

        super.onData();

        MessageManager.getInstance().addListener(this, 20);

        animationManager.register(viewer);
        animationManager.register(viewer.table_center);

        animationOnStart();

        // Starts from the disabled loading look and flips to the ready look if an ad is already
        // loaded. The 1.3 vertical scale belongs to the loading image and is reset to 1 for the
        // watch image.
        viewer.button_video.setDisabled(true);
        viewer.image_watch_video_text.setDrawable(viewer.skin, "image_loading_text");
        viewer.image_watch_video_text.setScaleY(1.3f);
        if (AdManager.rewarded != null && AdManager.rewarded.isLoaded()) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_video_text.setDrawable(viewer.skin, "image_watch_video_text");
            viewer.image_watch_video_text.setScaleY(1);
        } else {
            float time = 0;
            // On desktop the first check waits 3 seconds. Elsewhere it runs after a delay of 0 and
            // then repeats at the 3-second interval.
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

    @Override
    public void click(String name) {

        SoundHelper.playButtonSound();

        switch (name) {
            case "button_video":
                // On desktop with countVideo under 6, the disabled state and the ad object are
                // skipped and GameScreen runs its reward video. At 6 or more, desktop falls into
                // the else branch, where the countVideo check fails again, so the click does
                // nothing.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop && countVideo < 6) {
                    ((GameScreen)popupManager.getStage(GameScreen.class)).showRewardVideo();
                } else {
                    // Clicks on a disabled button stop here. Showing the ad also needs a loaded ad
                    // and countVideo under 6.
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
    public boolean handleMessage(Telegram message) {

        // A telegram carrying extra info sets the button from that Boolean while countVideo is 5
        // or less. Missing extra info or a higher count disables it. The cast throws if extraInfo
        // is not a Boolean.
        if (message.extraInfo != null && countVideo <= 5 ) {
            setShowVideoButton((Boolean) message.extraInfo);
        } else {
            setShowVideoButton(false);
        }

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

    /**
     * Run by the polling task. On desktop it enables the button on the first tick and cancels the
     * task. Elsewhere it cancels only once the ad reports loaded; until then it reapplies the
     * loading look and waits for the next tick.
     */
    private void checkVideoButton() {

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            viewer.button_video.setDisabled(false);
            viewer.image_watch_video_text.setDrawable(viewer.skin, "image_watch_video_text");
            viewer.image_watch_video_text.setScaleY(1);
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

    /**
     * Only the disabled flag changes; the label image and scale stay as they were.
     */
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
        // Stops polling so no later tick changes the closed popup's button or label.
        if (taskCheckRewardVideo != null) {
            taskCheckRewardVideo.cancel();
        }
    }

    @Override
    public void show() {
        // timeOpen is read after animationShow, so it holds that sequence's duration when
        // super.show runs.
        animationShow();
        timeOpen = animationManager.getDuration();
        super.show();
    }

    @Override
    public void onUpdate(float delta) {

    }
}
