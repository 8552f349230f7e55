/*
 * Builds the start screen once handleData receives a PopupDialogData: handleData stores the Skin
 * and then calls buildUI, which needs it for every widget. The popup stacks four rows: a top bar
 * with the settings button and coin counter, a centre with the best score above the title image,
 * an empty spacer sized to a fifth of the screen height, and a bottom bar with share, play and
 * shop buttons. The widgets are public fields, so code outside the view can reach the buttons and
 * labels after the build.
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

public class StartPopup extends BaseDataView {

	public Skin skin;
	
	public ScaleButton button_settings;
	
	public SkinImage image_flip_flap_text;
	
	public ScaleButton button_play;
	public ScaleButton button_share;
	public ScaleButton button_shop;
	
	public SkinLabel label_coins;
	public SkinImage image_coin;
	
	public SkinLabel label_best;
	public SkinImage image_best_text;
	
	public GradientTable table_top;
	public GradientTable table_center;
	public GradientTable table_bottom;
	
	public GradientTable table_coins;
	public GradientTable table_best;
	
	protected void buildUI() {
		
		setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
		
		// Offsets by half the popup's own size so its centre lands on ScreenScale's centre point.
		setPosition(ScreenScale.centerX - getWidth() / 2, ScreenScale.centerY - getHeight() / 2);
		
		button_settings = new ScaleButton(skin, "button_settings", "settings", 0.9f);
		
		table_coins = new GradientTable();
		label_coins = new SkinLabel("3578", skin, "default", 0.82f * ScreenScale.unitScale);
		image_coin = new SkinImage(skin, "image_coin");
		table_coins.add(label_coins).bottom().padRight(16.0f * ScreenScale.unitScale).padBottom(10.0f * ScreenScale.unitScale);
		table_coins.add(image_coin).top();
		
		table_best = new GradientTable();
		image_best_text = new SkinImage(skin, "image_best_text");
		label_best = new SkinLabel("38", skin, "best", 0.8f * ScreenScale.unitScale);
		table_best.add(image_best_text).padRight(16.0f * ScreenScale.unitScale);
		table_best.add(label_best).padTop(6.0f * ScreenScale.unitScale);
		
		image_flip_flap_text = new SkinImage(skin, "image_flip_flap_text");
		
		button_share = new ScaleButton(skin, "button_share", "share", 0.9f);
		button_play = new ScaleButton(skin, "button_play", "play", 0.9f);
		button_shop = new ScaleButton(skin, "button_shop", "shop", 0.9f);
		
		table_top = new GradientTable();
		table_center = new GradientTable();
		table_bottom = new GradientTable();
		
		// expandX on the settings cell takes the spare width, pushing the coin table to the right
		// edge.
		table_top.add(button_settings).padLeft(30.0f * ScreenScale.unitScale).expandX().left();
		table_top.add(table_coins).padRight(30.0f * ScreenScale.unitScale).right();
		
		table_center.add(table_best, false, true).expand();
		table_center.row();
		table_center.add(image_flip_flap_text, false, true).expand().padBottom(30.0f);
		
		table_bottom.add(button_share).padLeft(30.0f * ScreenScale.unitScale).bottom();
		// Top alignment with 128 scaled units of bottom padding raises play above share and shop,
		// which sit at the row's bottom, and its expandX pushes them to the outer edges.
		table_bottom.add(button_play).padBottom(128.0f * ScreenScale.unitScale).top().expandX();
		table_bottom.add(button_shop).padRight(30.0f * ScreenScale.unitScale).bottom();
		
		add(table_top).expandX().fillX().top().padTop(30.0f * ScreenScale.unitScale);
		row();
		add(table_center).expand().fill();
		row();
		// An empty cell acts as a spacer 20% of the screen height tall between the centre and
		// bottom rows.
		add(false, true).expand().fill().height(ScreenScale.screenHeight * 0.2f);
		row();
		// The bottom bar is lifted 340 scaled units from the screen's bottom edge.
		add(table_bottom).expandX().fillX().bottom().padBottom(340.0f * ScreenScale.unitScale);
		
		setName("empty");
	}

	@Override
	public boolean filterData(PopupData data) {
		return data instanceof PopupDialogData;
	}

	@Override
	public void handleData(PopupData data) {
		// The cast relies on filterData having accepted only PopupDialogData.
		skin = ((PopupDialogData) data).skin;
		
		buildUI();
	}

	@Override
	public void clearChildren() {
		super.clearChildren();
	}
}
