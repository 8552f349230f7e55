/*
 * Builds a full-screen shop view once handleData receives a PopupDialogData carrying a Skin:
 * handleData stores the skin, sets the coin font scale, then calls buildUI, which reads both. The
 * top table holds the back and add-coins buttons, the coin counter and the shop title. The centre
 * table holds a 3 x 3 grid of skin buttons, each with a bird image, a price table and a hidden
 * checkmark inside it. The four public arrays and buttonGroup are filled in the same order, so one
 * index names one cell across all of them, and clearChildren empties them so a rebuild starts
 * again at index 0.
 */
package com.evdatix.flipflapbird.ui.popups.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.telteren.engine.ui.mvp.view.BaseDataView;
import com.telteren.engine.ui.table.GradientTable;
import app.ui.RadioButtonGroup;
import app.ui.ScaleButton;
import app.game.GameConfig;
import app.ui2.ScreenScale;
import images.SkinImage;
import labels.SkinLabel;
import popupdata.PopupData;
import popupdata.PopupDialogData;

public class ShopPopup extends BaseDataView {
	
	public Skin skin;
	/**
	 * The initial value is replaced with 0.82 * unitScale in handleData before buildUI reads it
	 * for label_coins.
	 */
	public float label_coins_fontScale = 1.0f * ScreenScale.unitScale;
	
	public ScaleButton button_back;
	public ScaleButton button_add_coins;
	
	private SkinImage image_coin;
	public SkinLabel label_coins;
	
	public SkinImage image_shop_text;
	
	public GradientTable table_top;
	public GradientTable table_coins;
	public GradientTable table_center;
	public GradientTable table_bottom;
	

	/**
	 * rows * columns fixes the grid at 9 cells, and each cell adds one entry to each array below
	 * and to buttonGroup.
	 */
	private int columns = 3;
	private int rows = 3;
	/**
	 * Entry k of each of these arrays belongs to the same cell, filled row by row, so k = i *
	 * columns + j; row 1, column 2 is index 5.
	 */
	public Array<ScaleButton> buttons_skins = new Array<ScaleButton>();
	public Array<SkinImage> images_checkmarks = new Array<SkinImage>();
	public Array<GradientTable> tables_prices = new Array<GradientTable>();
	public Array<SkinLabel> labels_prices = new Array<SkinLabel>();
	
	public RadioButtonGroup buttonGroup = new RadioButtonGroup();
	
	/**
	 * Drawable names use the 1-based skinNumber ("button_skin_1" to "button_skin_9"). GameConfig
	 * lookups use the 0-based skinIndex, so cell n reads entry n-1.
	 */
	protected void buildUI() {
		
		setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
		
		// Offsets by half the popup's own size so its centre lands on ScreenScale's centre point.
		setPosition(ScreenScale.centerX - getWidth() / 2, ScreenScale.centerY - getHeight() / 2);
		
		setBackground(skin.getDrawable("popup_background"));
		
		button_back = new ScaleButton(skin, "button_back", "back", 0.9f);
		button_add_coins = new ScaleButton(skin, "button_add_coins", "add_coins", 0.9f);
		
		table_coins = new GradientTable();
		label_coins = new SkinLabel("3578", skin, "default", label_coins_fontScale, Align.center);
		label_coins.setSize(400.0f * ScreenScale.unitScale, 160.0f * ScreenScale.unitScale);
		image_coin = new SkinImage(skin, "image_coin");
		table_coins.add(label_coins).center().padRight(0.0f * ScreenScale.unitScale).expandX();
		table_coins.add(image_coin).top();
		
		image_shop_text = new SkinImage(skin, "image_shop_text");
		
		table_top = new GradientTable();
		table_center = new GradientTable();
		table_bottom = new GradientTable();
		
		table_top.add(button_back).padLeft(30.0f * ScreenScale.unitScale).left();
		table_top.add(button_add_coins).expandX().right().padRight(10.0f * ScreenScale.unitScale);
		table_top.add(table_coins).width(500.0f * ScreenScale.unitScale).padRight(24.0f * ScreenScale.unitScale).right();
		
		table_top.row();
		// colspan(3) lets the title span the three cells of the first row.
		table_top.add(image_shop_text, true, false).colspan(3).expand().top().padTop(ScreenScale.screenHeight * 0.03f);
		
		// skinNumber and skinIndex both step once per cell, so they always differ by one.
		int skinNumber = 1, skinIndex = 0;
		float pos_y = 0.0f;
		float firstBirdHeight = 0.0f;
		ScaleButton button_skin;
		Actor bird_image;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				
				button_skin = new ScaleButton(skin, "button_skin_" + skinNumber, "skin", 0.9f);
				button_skin.setUniformSize(276.0f * ScreenScale.unitScale);
				buttons_skins.add(button_skin);
				// padTop and padBottom override the vertical part of pad(24), leaving 24 left and
				// right and 36 above and below each button.
				table_center.add(button_skin).size(276.0f * ScreenScale.unitScale).pad(24.0f * ScreenScale.unitScale).padTop(36.0f * ScreenScale.unitScale).padBottom(36.0f * ScreenScale.unitScale);
				
				skinNumber++;
				
				// The bird region name is the skinIndex entry of GameConfig.birdPrices followed
				// by "_01". That list needs at least rows * columns = 9 entries.
				String birdName = GameConfig.birdPrices.getKeyAt(skinIndex) + "_01";
				
				bird_image = new SkinImage(skin, birdName);
				// Every bird gets the same name, so code can find the bird by name inside any one
				// button.
				bird_image.setName("bird_01");
				
				// the first bird image sets the vertical base offset and height used for all cells
				if (pos_y == 0.0f) {
					// The base offset uses the first bird's full height, measured before the 0.86
					// shrink below.
					pos_y = (button_skin.getHeight() - bird_image.getHeight()) / 2.0f + 8.0f * ScreenScale.unitScale;
					firstBirdHeight = bird_image.getHeight();
				}
				
				// Shrinking after the base is fixed keeps every bird's y based on the unshrunk
				// first bird.
				bird_image.setSize(bird_image.getWidth() * 0.86f, bird_image.getHeight() * 0.86f);
				// The bird is centred horizontally. Each bird's y from
				// GameConfig.birdPhysics, scaled by unitScale, shifts it up or down from the
				// shared base.
				bird_image.setPosition((button_skin.getWidth() - bird_image.getWidth()) / 2.0f, pos_y + GameConfig.birdPhysics.getValueAt(skinIndex).y * ScreenScale.unitScale);
				
				GradientTable table_price = new GradientTable();
				table_price.setBackground(skin.getDrawable("button_buy"));
				table_price.setSize(244.0f * ScreenScale.unitScale, 96.0f * ScreenScale.unitScale);
				// A negative y hangs the price table below the button's bottom edge, centred
				// horizontally.
				table_price.setPosition((button_skin.getWidth() - table_price.getWidth()) / 2.0f, -54.0f * ScreenScale.unitScale);
				// Enables touch so the price table can receive input as a child of the button.
				table_price.setTouchable(Touchable.enabled);
	
				SkinLabel label_price = new SkinLabel("3578", skin, "default", 0.5f * ScreenScale.unitScale);
				table_price.add(label_price);

				SkinImage image_checkmark = new SkinImage(skin, "image_checkmark");
				image_checkmark.setSize(150.0f * ScreenScale.unitScale, 126.0f * ScreenScale.unitScale);
				// Using firstBirdHeight for every cell puts all checkmarks at the same height,
				// whatever each bird's size or offset.
				image_checkmark.setPosition(-26.0f * ScreenScale.unitScale, button_skin.getHeight() - firstBirdHeight + 60.0f * ScreenScale.unitScale);
				image_checkmark.setVisible(false);

				// As children of the button these actors move and scale with it, and the
				// checkmark, added last, draws over the bird and price.
				button_skin.addActor(bird_image);
				button_skin.addActor(table_price);
				button_skin.addActor(image_checkmark);
				
				tables_prices.add(table_price);
				labels_prices.add(label_price);
				images_checkmarks.add(image_checkmark);
				
				buttonGroup.add(button_skin);
				
				skinIndex++;
			}
			
			// Ends a grid row after each run of columns buttons.
			table_center.row();
		}
		
		add(table_top).expandX().fillX().top().padTop(30.0f * ScreenScale.unitScale);
		row();
		// The bottom padding keeps the grid clear of the lower 280 scaled units of the screen.
		add(table_center).expand().fill().padBottom(280.0f * ScreenScale.unitScale);
		
	}

	@Override
	public void clearChildren() {
		super.clearChildren();
		
		// Emptying the arrays and group here keeps them in step with the removed children, so the
		// next buildUI refills them from index 0.
		buttons_skins.clear();
		tables_prices.clear();
		labels_prices.clear();
		buttonGroup.clear();
		images_checkmarks.clear();
	}

	@Override
	public boolean filterData(PopupData data) {
		// handleData casts without checking, so it relies on this filter accepting only
		// PopupDialogData.
		return data instanceof PopupDialogData;
	}

	@Override
	public void handleData(PopupData data) {
		skin = ((PopupDialogData) data).skin;
		
		label_coins_fontScale = 0.82f * ScreenScale.unitScale;
		
		buildUI();
	}

}
