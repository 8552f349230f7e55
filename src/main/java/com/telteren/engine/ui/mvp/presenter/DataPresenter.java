/*
 * Keeps the latest non-null PopupData and forwards it to the viewer. onData() then attaches the
 * shared click listener to the viewer's buttons.
 */
package com.telteren.engine.ui.mvp.presenter;

import com.telteren.engine.ui.mvp.view.DataViewer;
import popupdata.PopupData;

/**
 * A {@link BasePresenter} that holds {@link PopupData} and passes it to its viewer.
 */
public abstract class DataPresenter<V> extends BasePresenter<V> {
	protected PopupData data;

	/**
	 * BasePresenter's constructor has already run, so a viewer built there receives this data at
	 * once.
	 */
	public DataPresenter(PopupData data) {
		this.setData(data);
	}

	protected void onHide() {
	}

	protected void onShow() {
	}

	public void setData(final PopupData data) {
		if (data == null) return;

		this.data = data;
		if (viewer != null) {
			((DataViewer)viewer).setData(data);
		}
		onData();
	}

	protected void onData() {
		if (viewer != null) {
			((DataViewer)viewer).addListenerHierarchy(clickListener);
		}
	}

}
