package com.telteren.engine.ui.mvp.view;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import popupdata.PopupData;

/**
 * Basic interface for all graphical views with data. 
 * Using it we MUST have these methods for {@link ViewPresenter} class
 */
public interface DataViewer {
	/**
	 * Adds the click listener to all buttons.
	 * @param l Listener
	 */
	void addListenerHierarchy(ClickListener l);
	/**
	 * Set stage demanded size to the widget
	 */
	void resize();
	/**
	 * Is this data can be used. Do local component has enough data to handle that data?
	 * @param data some base data
	 * @return true if we can use that data
	 */
	boolean filterData(PopupData data);
	/**
	 * Update views width this data
	 * @param data new data set
	 */
	void setData(PopupData data);
}
