/*
 * Runs the settings popup reached from the start flow: sound and music toggles plus a play button
 * that returns to the start popup. Toggles flip flags on the SaveGame from the popup data, start
 * or stop music through SoundHelper and swap button styles from the skin. onData must run before
 * show or hide, because it loads the save object, sets the initial styles and registers every
 * actor the animation sequences target. show and hide each build their sequence before calling the
 * base method, so timeOpen and timeClose hold its length.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.evdatix.flipflapbird.ui.popups.view.SettingsPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import app.ui2.SoundHelper;
import save.SaveGame;
import popupdata.PopupDialogData;
import popup.PopupManager;

import static animation.AnimationType.HIDE_FADE;
import static animation.AnimationType.HIDE_MOVE;
import static animation.AnimationType.SHOW_FADE;
import static animation.AnimationType.SHOW_MOVE;

public class SettingsPresenter extends PopupPresenter<SettingsPopup, PopupDialogData> {
    private SaveGame saveGame;

    public SettingsPresenter(PopupDialogData data, PopupManager mediator) {
        super(data, mediator);

        // Zero until show or hide replaces them with the duration of the sequence just built.
        timeOpen = 0f;
        timeClose = 0f;
    }

    /**
     * The panel fades over 1s while the buttons leave at 0, 0.08 and 0.15 and the title at 0.2;
     * play moves by -150, opposite the other buttons.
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
                .target(viewer.image_settings_text)
                .add(HIDE_FADE, 0.2f, 1f)
                .add(HIDE_MOVE, 0.2f, 1f, 0, 110)
                .play();
    }

    /**
     * Zero-duration snap to the hide offsets, so the first show animates in from the hidden state.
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
                .target(viewer.image_settings_text)
                .add(HIDE_FADE, 0f, 0f)
                .add(HIDE_MOVE, 0f, 0f, 0, 110)
                .play();
    }

    /**
     * The title leads at 0.05, then the buttons at 0.15, 0.25 and 0.35 with a longer 1.3 fade than
     * the panel.
     */
    private void animationShow() {
        animationManager.newSequence()
                .target(viewer)
                .add(SHOW_FADE, 0f, 1f)
                .target(viewer.image_settings_text)
                .add(SHOW_FADE, 0.05f, 1f)
                .add(SHOW_MOVE, 0.05f, 1f, 0, 0)
                .target(viewer.button_sound)
                .add(SHOW_FADE, 0.15f, 1.3f)
                .add(SHOW_MOVE, 0.15f, 1f, 0, 0)
                .target(viewer.button_music)
                .add(SHOW_FADE, 0.25f, 1.3f)
                .add(SHOW_MOVE, 0.25f, 1f, 0, 0)
                .target(viewer.button_play)
                .add(SHOW_FADE, 0.35f, 1.3f)
                .add(SHOW_MOVE, 0.35f, 1f, 0, 0)
                .play();
    }

    /**
     * Music plays only when the sound flag is on as well; turning music off always stops it.
     * Example: enabling music with soundOn false changes the style to music_on but starts nothing.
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
     * Enabling sound resumes music only if music is enabled; disabling it stops music.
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
     * Styles are read from the skin by name on every call.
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
        // Played for every click, including values that match no case.
        SoundHelper.playButtonSound();

        switch (value) {
            case "button_sound":
                // Flipped first so setSound and its style get the new value.
                saveGame.soundOn = !saveGame.soundOn;
                setSound(saveGame.soundOn);
                break;

            case "button_music":
                saveGame.musicOn = !saveGame.musicOn;
                setMusic(saveGame.musicOn);
                break;

            case "button_play":
                // This popup is hidden before the start popup is shown, and both use the same data
                // object.
                popupManager.hidePopup(SettingsPresenter.class);
                popupManager.showPopup(StartPresenter.class, data);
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

        // Styles are set from the saved flags each time data arrives, so the toggles match the
        // stored settings.
        saveGame = (SaveGame) data.saveGame;
        setStyleSound(saveGame.soundOn);
        setStyleMusic(saveGame.musicOn);

        // The view itself is registered so the whole panel can fade, alongside its four actors.
        animationManager.register(viewer);
        animationManager.register(viewer.button_sound);
        animationManager.register(viewer.button_music);
        animationManager.register(viewer.button_play);
        animationManager.register(viewer.image_settings_text);

        animationOnStart();
    }

    @Override
    public void show() {
        // Building the sequence first puts its length in timeOpen before the base show runs.
        animationShow();
        timeOpen = animationManager.getDuration();

        super.show();
    }
}
