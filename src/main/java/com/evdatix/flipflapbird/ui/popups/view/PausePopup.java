/*
 * Builds the full-screen pause popup as three stacked tables: a title image on top, sound and
 * music buttons in the middle and a play button at the bottom. handleData copies the skin from
 * PopupDialogData and then calls buildUI, which takes every drawable from it. The layout matches
 * SettingsPopup except for the title image.
 */
package com.evdatix.flipflapbird.ui.popups.view;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telteren.engine.ui.mvp.view.BaseDataView;
import com.telteren.engine.ui.table.GradientTable;

import app.ui.ScaleButton;
import app.ui2.ScreenScale;
import images.SkinImage;
import popupdata.PopupData;
import popupdata.PopupDialogData;

public class PausePopup extends BaseDataView {

    public Skin skin;
    public SkinImage image_pause_text;
    public ScaleButton button_sound, button_music, button_play;

    public GradientTable table_top, table_center, table_bottom;

    /**
     * Requires skin to be set first, as handleData does.
     */
    protected void buildUI() {
        setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
        setPosition(ScreenScale.centerX - getWidth() / 2.0f, ScreenScale.centerY - getHeight() / 2.0f);
        setBackground(skin.getDrawable("popup_background"));

        image_pause_text = new SkinImage(skin, "image_pause_text");
        button_sound = new ScaleButton(skin, "button_sound", "sound_on", 0.9f);
        button_music = new ScaleButton(skin, "button_music", "music_on", 0.9f);
        button_play = new ScaleButton(skin, "button_play", "play", 0.9f);

        table_top = new GradientTable();
        table_center = new GradientTable();
        table_bottom = new GradientTable();

        table_top.add(image_pause_text);

        // The 200-unit right pad keeps a fixed gap between the sound and music buttons.
        table_center.add(button_sound).padRight(ScreenScale.unitScale * 200);
        table_center.add(button_music);

        table_bottom.add( button_play );

        // The padding sets the vertical spacing: 200 units above the title, 180 below it, 100
        // below the sound and music row and 360 below the play button.
        add(table_top).expand().fill().padTop(ScreenScale.unitScale * 200).padBottom(ScreenScale.unitScale * 180);
        row();
        add(table_center).expand().fill().padBottom(ScreenScale.unitScale * 100);
        row();
        add(table_bottom).expand().fill().padBottom(ScreenScale.unitScale * 360);
    }


    @Override
    public void handleData(PopupData data) {
        // This cast matches filterData, which accepts only PopupDialogData.
        PopupDialogData popupData = (PopupDialogData) data;
        skin = popupData.skin;
        buildUI();
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
    }

    @Override
    public boolean filterData(PopupData data) {
        return data instanceof PopupDialogData;
    }
}
