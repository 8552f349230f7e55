/*
 * Builds the in-game overlay: a pause button and a coin counter along the top, with the current
 * score below them. Unlike the other popups it sets no background drawable. handleData takes the
 * skin, resets the coin font scale and then calls buildUI, which reads both.
 */
package com.evdatix.flipflapbird.ui.popups.view;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telteren.engine.ui.mvp.view.BaseDataView;
import com.telteren.engine.ui.table.GradientTable;

import app.ui.ScaleButton;
import app.ui2.ScreenScale;
import images.SkinImage;
import labels.SkinLabel;
import popupdata.PopupData;
import popupdata.PopupDialogData;

public class GamePlayPopup extends BaseDataView {

    public Skin skin;
    private SkinImage image_coin;
    public ScaleButton button_pause;
    public SkinLabel label_coins, label_score;
    public GradientTable table_top, table_center, table_bottom, table_coins;

    /**
     * handleData overwrites this with 0.82 × unitScale before buildUI, so that is the scale the
     * coin label gets when the popup is built through handleData.
     */
    public float label_coins_fontScale = ScreenScale.unitScale * 1.0f;

    protected void buildUI() {
        setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
        setPosition(ScreenScale.centerX - getWidth() / 2.0f, ScreenScale.centerY - getHeight() / 2.0f);

        button_pause = new ScaleButton(skin, "button_pause", "pause", 0.9f);


        table_coins = new GradientTable();
        label_coins = new SkinLabel("3578", skin, "default", label_coins_fontScale);
        image_coin = new SkinImage(skin, "image_coin");
        // The label sits at the bottom of its cell, 10 units up, while the coin image is pinned to
        // the top of the same row.
        table_coins.add(label_coins).bottom().padRight(ScreenScale.unitScale * 16).padBottom(ScreenScale.unitScale * 10);
        table_coins.add(image_coin).top();

        label_score = new SkinLabel("0", skin, "default", 1.5f * ScreenScale.unitScale);

        table_top = new GradientTable();
        table_center = new GradientTable();
        table_bottom = new GradientTable();

        // expandX on the pause cell takes all spare width, which pushes the coin counter to the
        // right edge.
        table_top.add(button_pause).padLeft(ScreenScale.unitScale * 30).expandX().left();
        table_top.add(table_coins).padRight(ScreenScale.unitScale * 30).right();

        // The score's top pad is a fraction of screen height rather than unitScale: 0.014 of a
        // 1920-pixel screen is 26.88.
        table_center.add(label_score, true, false).expand().top().padTop(ScreenScale.screenHeight * 0.014f);

        // Only the top row hugs the top of the screen. The center table expands to take the
        // remaining height.
        add(table_top).expandX().fillX().top().padTop(ScreenScale.unitScale * 30);
        row();
        add(table_center).expand().fill();

    }


    @Override
    public void handleData(PopupData data) {
        PopupDialogData popupData = (PopupDialogData) data;
        skin = popupData.skin;
        // Must come before buildUI, which reads this field when it creates label_coins.
        label_coins_fontScale = 0.82f * ScreenScale.unitScale;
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
