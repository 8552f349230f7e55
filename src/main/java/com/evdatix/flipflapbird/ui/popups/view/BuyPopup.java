/*
 * Builds a full-screen popup that asks the player to confirm buying a skin, with yes and no
 * buttons on a centered menu panel. The UI is built lazily. handleData takes the skin from the
 * incoming PopupDialogData and only then calls buildUI, which needs that skin for every drawable
 * and image.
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

public class BuyPopup extends BaseDataView {

    public Skin skin;
    public SkinImage image_buy_skin_text;


    public ScaleButton button_no, button_yes;
    public GradientTable table_top, table_center, table_bottom;

    /**
     * Requires skin to be set first, as handleData does. The popup is centered on the screen: for
     * example, centerX 540 and width 1080 give an x of 0.
     */
    protected void buildUI() {
        setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
        setPosition(ScreenScale.centerX - getWidth() / 2.0f, ScreenScale.centerY - getHeight() / 2.0f);
        setBackground(skin.getDrawable("popup_background"));

        image_buy_skin_text = new SkinImage(skin, "image_buy_skin_text");
        button_yes = new ScaleButton(skin, "button_yes", "yes", 0.9f);
        button_no = new ScaleButton(skin, "button_no", "no", 0.9f);

        table_center = new GradientTable();
        table_center.setBackground(skin.getDrawable("image_menu"));
        table_center.setSize(960 * ScreenScale.unitScale, 760 * ScreenScale.unitScale);
        // colspan(2) lets the title span both button columns of the row below it.
        table_center.add(image_buy_skin_text).colspan(2).padTop(120 * ScreenScale.unitScale);

        table_center.row();
        table_center.add(button_yes).expand().fill().padLeft(30 * ScreenScale.unitScale).padTop(72 * ScreenScale.unitScale);
        table_center.add(button_no).expand().fill().padRight(30 * ScreenScale.unitScale).padTop(72 * ScreenScale.unitScale);

        // The cell size repeats table_center's own setSize, so the panel stays 960 by 760 units
        // whatever the layout would otherwise give it.
        add(table_center).size(960 * ScreenScale.unitScale, 760 * ScreenScale.unitScale).expand().fill().padBottom(100 * ScreenScale.unitScale);


    }

    @Override
    public void handleData(PopupData data) {
        // filterData admits only PopupDialogData, so this cast matches what filterData accepts.
        // Any other data would throw ClassCastException here.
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
