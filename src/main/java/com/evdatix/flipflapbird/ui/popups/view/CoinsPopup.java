/*
 * Builds a full-screen popup that offers coins for watching a video, with a close button floating
 * in the panel's top-right corner. handleData copies the skin from PopupDialogData and then calls
 * buildUI, which takes every drawable from it. The centered panel stacks the title, the video
 * button and its caption in three rows.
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

public class CoinsPopup extends BaseDataView {

    public Skin skin;
    public SkinImage image_get_coins_text, image_watch_video_text;

    public ScaleButton button_close, button_video;
    public GradientTable table_top, table_center, table_bottom;

    /**
     * Needs skin to be set beforehand, as handleData does.
     */
    protected void buildUI() {
        setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
        setPosition(ScreenScale.centerX - getWidth() / 2.0f, ScreenScale.centerY - getHeight() / 2.0f);
        setBackground(skin.getDrawable("popup_background"));

        image_get_coins_text = new SkinImage(skin, "image_get_coins_text");
        image_watch_video_text = new SkinImage(skin, "image_watch_video_text");
        button_close = new ScaleButton(skin, "button_close", "close", 0.9f);
        button_video = new ScaleButton(skin, "button_video", "video", 0.9f);

        table_center = new GradientTable();
        table_center.setBackground(skin.getDrawable("image_menu"));
        table_center.setSize(960 * ScreenScale.unitScale, 900 * ScreenScale.unitScale);
        table_center.add(image_get_coins_text).padTop(178 * ScreenScale.unitScale);

        table_center.row();
        table_center.add(button_video).expand().fill().bottom().padTop(48 * ScreenScale.unitScale).padBottom(36 * ScreenScale.unitScale);

        table_center.row();
        // The caption cell is forced to 407.36 by 60.8 units (80 × 0.76), which overrides the
        // image's own size.
        table_center.add(image_watch_video_text).expand().fill().top().size(407.36f * ScreenScale.unitScale, 80 * 0.76f * ScreenScale.unitScale).padBottom(6 * ScreenScale.unitScale);

        // the close button floats over the table instead of taking a cell
        table_center.addActor(button_close);


        // The cell size equals table_center's setSize, so the width and height read below stay 960
        // by 900 units.
        add(table_center).size(960 * ScreenScale.unitScale, 900 * ScreenScale.unitScale).expand().fill().padBottom(100 * ScreenScale.unitScale);

        // The button is placed after the panel is sized, so getWidth and getHeight are final. With
        // unitScale 1 it lands at x 960−132−24 = 804 and y 900−132−24 = 744, 24 units in from the
        // top-right corner. Because it holds no cell, table layout leaves this position alone.
        button_close.setSize(132 * ScreenScale.unitScale, 132 * ScreenScale.unitScale);
        button_close.setPosition(table_center.getWidth() - button_close.getWidth() - 24 * ScreenScale.unitScale, table_center.getHeight() - button_close.getHeight() - 24 * ScreenScale.unitScale);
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
