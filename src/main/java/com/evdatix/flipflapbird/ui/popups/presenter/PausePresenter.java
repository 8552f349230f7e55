/*
 * Runs the pause overlay: a sound toggle, a music toggle and a play button over the frozen game.
 * Each toggle flips a flag on the SaveGame from the popup data, starts or stops music through
 * SoundHelper and swaps the button's skin style to match. Play closes the popup and restores the
 * gravity and sound that GamePlayPresenter changed when pausing. onData must come first, since it
 * loads the save object, sets the initial styles and registers the actors that every animation
 * sequence targets.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.evdatix.flipflapbird.ui.popups.view.PausePopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import app.game.GameConfig;
import app.ui2.SoundHelper;
import save.SaveGame;
import popupdata.PopupDialogData;
import popup.PopupManager;

import static animation.AnimationType.HIDE_FADE;
import static animation.AnimationType.HIDE_MOVE;
import static animation.AnimationType.SHOW_FADE;
import static animation.AnimationType.SHOW_MOVE;

public class PausePresenter extends PopupPresenter<PausePopup, PopupDialogData> {
    private SaveGame saveGame;

    public PausePresenter(PopupDialogData data, PopupManager mediator) {
        super(data, mediator);

        timeOpen = 0f;
        timeClose = 0f;
    }

    /**
     * The whole panel fades over 1s while the actors follow at 0, 0.08, 0.15 and 0.2; the play
     * button moves by -150 on the second axis, opposite the other buttons, and the title by 110.
     */
    private void animationHide() {
        animationManager.newSequence()
                .target(viewer)
                .add(HIDE_FADE, 0f, 1f)
                .target(viewer.button_sound)
                .add(HIDE_FADE, 0f, 1f)
                .add(HIDE_MOVE, 0f, 1f, 0, 150)
                .target(viewer.button_music)
                .add(HIDE_FADE, 0.08f, 1f)
                .add(HIDE_MOVE, 0.08f, 1f, 0, 150)
                .target(viewer.button_play)
                .add(HIDE_FADE, 0.15f, 1f)
                .add(HIDE_MOVE, 0.15f, 1f, 0, -150)
                .target(viewer.image_pause_text)
                .add(HIDE_FADE, 0.2f, 1f)
                .add(HIDE_MOVE, 0.2f, 1f, 0, 110)
                .play();
    }

    /**
     * Zero-duration snap to the same hidden offsets hide uses, so the first show starts from
     * there.
     */
    private void animationOnStart() {
        animationManager.newSequence()
                .target(viewer)
                .add(HIDE_FADE, 0f, 0f)
                .target(viewer.button_sound)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 150)
                .target(viewer.button_music)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 150)
                .target(viewer.button_play)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, -150)
                .target(viewer.image_pause_text)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 110)
                .play();
    }

    /**
     * Runs in reverse of hide: the title leads at 0.05, then sound, music and play at 0.3.
     */
    private void animationShow() {
        animationManager.newSequence()
                .target(viewer)
                .add(SHOW_FADE, 0f, 1f)
                .target(viewer.image_pause_text)
                .add(SHOW_FADE, 0.05f, 1f)
                .add(SHOW_MOVE, 0.05f, 1f, 0, 0)
                .target(viewer.button_sound)
                .add(SHOW_FADE, 0.13f, 1f)
                .add(SHOW_MOVE, 0.13f, 1f, 0, 0)
                .target(viewer.button_music)
                .add(SHOW_FADE, 0.2f, 1f)
                .add(SHOW_MOVE, 0.2f, 1f, 0, 0)
                .target(viewer.button_play)
                .add(SHOW_FADE, 0.3f, 1f)
                .add(SHOW_MOVE, 0.3f, 1f, 0, 0)
                .play();
    }

    /**
     * Music starts only when the sound flag is also on, and switching off always stops it.
     * Example: musicOn true with soundOn false plays nothing, yet the button still shows music_on.
     */
    private void setMusic(boolean value) {
        if (value) {
            if (saveGame.soundOn) {
                SoundHelper.playMusic();
            }
        } else {
            SoundHelper.stopMusic();
        }
        setStyleMusic(value);
    }

    /**
     * Mirrors setMusic: turning sound on starts music only if music is also enabled.
     */
    private void setSound(boolean value) {
        if (value) {
            if (saveGame.musicOn) {
                SoundHelper.playMusic();
            }
        } else {
            SoundHelper.stopMusic();
        }
        setStyleSound(value);
    }

    /**
     * Style names are looked up in the view's skin each time, not cached.
     */
    private void setStyleMusic(boolean value) {
        if (value) {
            viewer.button_music.setStyle(viewer.skin.get("music_on", Button.ButtonStyle.class));
        } else {
            viewer.button_music.setStyle(viewer.skin.get("music_off", Button.ButtonStyle.class));
        }
    }

    private void setStyleSound(boolean value) {
        if (value) {
            viewer.button_sound.setStyle(viewer.skin.get("sound_on", Button.ButtonStyle.class));
        } else {
            viewer.button_sound.setStyle(viewer.skin.get("sound_off", Button.ButtonStyle.class));
        }
    }

    @Override
    public void click(String value) {
        // Every click plays the button sound, including values that match no case.
        SoundHelper.playButtonSound();

        switch (value) {
            case "button_sound":
                // The flag is flipped before the call, so setSound receives the new state.
                saveGame.soundOn = !saveGame.soundOn;
                setSound(saveGame.soundOn);
                break;

            case "button_music":
                saveGame.musicOn = !saveGame.musicOn;
                setMusic(saveGame.musicOn);
                break;

            case "button_play":
                // Undoes the freeze applied by the gameplay pause button.
                popupManager.hidePopup(PausePresenter.class);
                GameConfig.gravityScale = 1f;
                GameConfig.muted = false;
                break;
        }
    }

    @Override
    public void hide() {
        animationHide();
        timeClose = animationManager.getDuration();

        super.hide();
    }

    @Override
    public void onUpdate(float dt) {

    }

    @Override
    protected void onData() {
        super.onData();

        // Button styles follow the saved flags, so the toggles show the current state each time
        // data arrives.
        saveGame = (SaveGame) data.saveGame;
        setStyleSound(saveGame.soundOn);
        setStyleMusic(saveGame.musicOn);

        // Registering the view itself lets sequences fade the whole panel as well as single
        // actors.
        animationManager.register(viewer);
        animationManager.register(viewer.button_sound);
        animationManager.register(viewer.button_music);
        animationManager.register(viewer.button_play);
        animationManager.register(viewer.image_pause_text);

        animationOnStart();
    }

    @Override
    public void show() {
        // The sequence comes first so timeOpen takes its length before the base show runs.
        animationShow();
        timeOpen = animationManager.getDuration();

        super.show();
    }
}
