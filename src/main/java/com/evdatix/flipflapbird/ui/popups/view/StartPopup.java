package com.evdatix.flipflapbird.ui.popups.view;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telteren.engine.ui.mvp.view.BaseDataView;
import com.telteren.engine.ui.table.GradientTable;
import app.ui.ScaleButton;
import display.MVC;
import images.ImageView;
import labels.LabelView;
import popupdata.PopupData;
import popupdata.PopupDialogData;

public class StartPopup extends BaseDataView {

	public Skin skin;
	
	public ScaleButton button_settings;
	
	public ImageView image_flip_flap_text;
	
	public ScaleButton button_play;
	public ScaleButton button_share;
	public ScaleButton button_shop;
	
	public LabelView label_coins;
	public ImageView image_coin;
	
	public LabelView label_best;
	public ImageView image_best_text;
	
	public GradientTable table_top;
	public GradientTable table_center;
	public GradientTable table_bottom;
	
	public GradientTable table_coins;
	public GradientTable table_best;
	
	protected void buildUI() {
		
		setSize(MVC.screenWidth, MVC.screenHeight);
		
		setPosition(MVC.centerX - getWidth() / 2, MVC.centerY - getHeight() / 2);
		
		button_settings = new ScaleButton(skin, "button_settings", "settings", 0.9f);
		
		table_coins = new GradientTable();
		label_coins = new LabelView("3578", skin, "default", 0.82f * (MVC.unitScale));
		image_coin = new ImageView(skin, "image_coin");
		table_coins.add(label_coins).bottom().padRight(16.0f * (MVC.unitScale)).padBottom(10.0f * (MVC.unitScale));
		table_coins.add(image_coin).top();
		
		table_best = new GradientTable();
		image_best_text = new ImageView(skin, "image_best_text");
		label_best = new LabelView("38", skin, "best", 0.8f * (MVC.unitScale));
		table_best.add(image_best_text).padRight(16.0f * (MVC.unitScale));
		table_best.add(label_best).padTop(6.0f * (MVC.unitScale));
		
		image_flip_flap_text = new ImageView(skin, "image_flip_flap_text");
		
		button_share = new ScaleButton(skin, "button_share", "share", 0.9f);
		button_play = new ScaleButton(skin, "button_play", "play", 0.9f);
		button_shop = new ScaleButton(skin, "button_shop", "shop", 0.9f);
		
		table_top = new GradientTable();
		table_center = new GradientTable();
		table_bottom = new GradientTable();
		
		// expandX on the settings cell pushes the coins table to the right edge.
		table_top.add(button_settings).padLeft(30.0f * (MVC.unitScale)).expandX().left();
		table_top.add(table_coins).padRight(30.0f * (MVC.unitScale)).right();
		
		table_center.add(table_best, false, true).expand();
		table_center.row();
		table_center.add(image_flip_flap_text, false, true).expand().padBottom(30.0f);
		
		table_bottom.add(button_share).padLeft(30.0f * (MVC.unitScale)).bottom();
		// expandX centres play between share and shop. top() with the 128 bottom padding lifts it
		// above the side buttons, which sit at the bottom.
		table_bottom.add(button_play).padBottom((128.0f) * (MVC.unitScale)).top().expandX();
		table_bottom.add(button_shop).padRight(30.0f * (MVC.unitScale)).bottom();
		
		add(table_top).expandX().fillX().top().padTop(30.0f * (MVC.unitScale));
		row();
		add(table_center).expand().fill();
		row();
		// An empty spacer row, 20% of the screen height, separates the logo block from the bottom
		// buttons.
		add(false, true).expand().fill().height(MVC.screenHeight * 0.2f);
		row();
		add(table_bottom).expandX().fillX().bottom().padBottom((340.0f) * (MVC.unitScale));
		
		setName("empty");
	}

	@Override
	public boolean filterData(PopupData data) {
		return (data instanceof PopupDialogData) ? true : false;
	}

	@Override
	public void handleData(PopupData data) {
		// The skin must be assigned before buildUI, which reads it for every widget. The cast
		// relies on filterData.
		skin = ((PopupDialogData) data).skin;
		
		buildUI();
	}

	@Override
	public void clearChildren() {
		// This view keeps no lists of its children, so the base clear is enough.
		super.clearChildren();
	}
}
