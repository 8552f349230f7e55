package com.telteren.engine.ui.popup.presenter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.telteren.engine.ui.mvp.presenter.DataPresenter;
import com.telteren.engine.ui.mvp.view.DataViewer;

import popupdata.PopupData;
import overlay.PopupOverlay;
import popup.PopupManager;

public abstract class PopupPresenter<TViewer extends Group & DataViewer, TData extends PopupData> extends DataPresenter<TViewer> {

	protected PopupOverlay animationManager;
	protected PopupManager popupManager;

	/**
	 * super(data) calls onData before popupManager and animationManager are assigned, so they are
	 * null there.
	 */
	public PopupPresenter(PopupData data, PopupManager popupManager) {
		super(data);
		this.popupManager = popupManager;
		this.animationManager = popupManager.getOverlay();
	}

	/**
	 * Method that should be overidden in descendants to perform some action on
	 * hiding. This method will be called after {@link #hide()} was called
	 * successfully and popup window hidden.
	 */
	@Override
	protected void onHide() {
		// The viewer is emptied after hiding and must be refilled before the next show; resize
		// skips it while it has no children.
		super.onHide();
		viewer.clearActions();
		viewer.clearListeners();
		viewer.clearChildren();
	}

	public void resize() {
		if (data != null && viewer != null && viewer.hasChildren()) {
			viewer.resize();
		}
	}

	@Override
	public void activate() {
		super.activate();
	}

	public void show() {
		super.show();
	}

	@Override
	public void deactivate() {
		super.deactivate();
	}

}
