package com.telteren.engine.ui.mvp.presenter;

import com.telteren.engine.ui.mvp.view.DataViewer;

/**
 * Root of the presenters: holds the viewer that a presenter drives, typed by its first type
 * argument, and is updated every frame while shown.
 */
public abstract class ViewPresenter<V> {
	protected V viewer;

	@SuppressWarnings("unchecked")
	public void setViewer(DataViewer viewer) {
		this.viewer = (V) viewer;
	}

	/**
	 * PopupManager.updatePresenters calls this on every shown presenter.
	 */
	public abstract void onUpdate(float delta);
}
