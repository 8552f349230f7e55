/*
 * Builds the full-screen game-over popup as three stacked tables. The top table holds a coin
 * counter, the title, and the best and current score. The center holds the rate offer and a shared
 * offer slot, and the bottom holds the play button. handleData takes the skin from PopupDialogData
 * and calls buildUI, which reads every drawable from it. The shared slot holds the video offer and
 * a "got coins" panel on top of each other, and only the video offer is visible after building.
 * Switching between the two means toggling their visibility.
 */
package com.evdatix.flipflapbird.ui.popups.view;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.telteren.engine.ui.mvp.view.BaseDataView;
import com.telteren.engine.ui.table.GradientTable;

import app.ui.ScaleButton;
import app.ui2.ScreenScale;
import images.SkinImage;
import labels.SkinLabel;
import popupdata.PopupData;
import popupdata.PopupDialogData;

public class GameOverPopup extends BaseDataView {

    public Skin skin;
    public SkinImage image_gameover_text, image_coin, image_best_text, image_rate_us_text, image_watch_text, image_got_coins_text;
    public ScaleButton button_play, button_rate, button_video;

    public SkinLabel label_best, label_coins, label_score;
    public GradientTable table_top, table_center, table_bottom, table_coins, table_best, table_offer_rate, table_offer_video, table_bottom_offer, table_offer_you_got;

    /**
     * Font scale for the coin label. It is read when buildUI creates the label, so it must change
     * before handleData runs to have an effect.
     */
    public float label_coins_fontScale = ScreenScale.unitScale * 0.82f;

    protected void buildUI() {
        setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
        setPosition(ScreenScale.centerX - getWidth() / 2.0f, ScreenScale.centerY - getHeight() / 2.0f);
        setBackground(skin.getDrawable("popup_background"));

        table_coins = new GradientTable();
        label_coins = new SkinLabel("3578", skin, "default", label_coins_fontScale);
        // A centered origin and alignment keep the text centered in its cell and make any scaling
        // pivot on its middle.
        label_coins.setOrigin(Align.center);
        label_coins.setAlignment(Align.center);
        image_coin = new SkinImage(skin, "image_coin");
        // The origin sits at the image center, so the 0.82 scale shrinks the coin around its
        // middle rather than its lower-left corner.
        image_coin.setOrigin(image_coin.getWidth() / 2.0f, image_coin.getHeight() / 2.0f);
        image_coin.setScale(0.82f);
        table_coins.add(label_coins).padRight(ScreenScale.unitScale * 6);
        table_coins.add(image_coin).top();

        button_rate = new ScaleButton(skin, "button_rate", "rate", 0.9f);
        button_video = new ScaleButton(skin, "button_video", "video", 0.9f);
        button_play = new ScaleButton(skin, "button_play", "play", 0.9f);
        image_gameover_text = new SkinImage(skin, "image_gameover_text");
        image_gameover_text.setScale(0.9f);
        label_score = new SkinLabel("18", skin, "default", 1.4f * ScreenScale.unitScale);


        table_best = new GradientTable();
        image_best_text = new SkinImage(skin, "image_best_text");
        label_best = new SkinLabel("38", skin, "best", ScreenScale.unitScale * 0.7f);
        table_best.add(image_best_text).padRight(ScreenScale.unitScale * 16);
        table_best.add(label_best).padTop(ScreenScale.unitScale * 6);


        image_rate_us_text = new SkinImage(skin, "image_rate_us_text");
        image_watch_text = new SkinImage(skin, "image_watch_text");
        image_got_coins_text = new SkinImage(skin, "image_got_coins_text");

        // Both offer panels share this size: the title's width less 40 units, and the video
        // button's height plus 88 units. getWidth ignores the 0.9 scale set above, so the unscaled
        // title width is used. For example, a 700-unit title and a 150-unit button give 660 by 238
        // at unitScale 1.
        float table_width = image_gameover_text.getWidth() - ScreenScale.unitScale * 40;
        float table_height = button_video.getHeight() + ScreenScale.unitScale * 88;
        table_offer_rate = new GradientTable();
        table_offer_rate.setBackground(skin.getDrawable("image_menu"));
        table_offer_rate.add(image_rate_us_text).padLeft(ScreenScale.unitScale * 50).expandX().left();
        table_offer_rate.add(button_rate).padRight(ScreenScale.unitScale * 50).right();

        table_bottom_offer = new GradientTable();

        table_offer_video = new GradientTable();
        table_offer_video.setBackground(skin.getDrawable("image_menu"));
        table_offer_video.add(image_watch_text).padLeft(ScreenScale.unitScale * 50).expandX().left();
        table_offer_video.add(button_video).padRight(ScreenScale.unitScale * 50).right();
        // The explicit setSize is needed because this table goes into the slot with addActor
        // rather than into a cell, so no layout sizes it.
        table_offer_video.setSize(table_width, table_height);
        table_offer_video.setVisible(true);

        table_offer_you_got = new GradientTable();
        table_offer_you_got.setBackground(skin.getDrawable("image_menu"));
        table_offer_you_got.add(image_got_coins_text);
        table_offer_you_got.setSize(table_width, table_height);
        // Starts hidden, so only the video offer shows in the shared slot.
        table_offer_you_got.setVisible(false);

        // both offers share the same slot; only one of them is visible at a time
        table_bottom_offer.addActor(table_offer_video);
        // Both children sit at the slot's origin with the same size, so they overlap exactly.
        // Being added later, the coins panel would draw on top if both were visible.
        table_bottom_offer.addActor(table_offer_you_got);

        table_top = new GradientTable();
        table_center = new GradientTable();
        table_bottom = new GradientTable();

        table_top.add(table_coins).padRight(ScreenScale.unitScale * 30).expandX().top().center().right();

        table_top.row();
        table_top.add(image_gameover_text).padTop(ScreenScale.unitScale * 40);

        table_top.row();
        table_top.add(table_best).expand().padTop(ScreenScale.unitScale * 40);

        table_top.row();
        table_top.add(label_score).expand();

        // The rate offer and the shared slot below it get the same size, separated by a 26-unit
        // gap.
        table_center.add(table_offer_rate).size(table_width, table_height).padBottom(ScreenScale.unitScale * 26);
        table_center.row();
        table_center.add(table_bottom_offer).size(table_width, table_height);

        table_bottom.add(button_play);

        add(table_top).expand().fill().padTop(ScreenScale.unitScale * 20).padBottom(ScreenScale.unitScale * 16);
        row();
        add(table_center).expand().fill().padBottom(ScreenScale.unitScale * 60);
        row();
        // The 280-unit bottom pad lifts the play button well above the bottom of the screen.
        add(table_bottom).expand().fill().padBottom(ScreenScale.unitScale * 280);

        setName("empty");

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
