package com.telteren.engine.ui.mvp.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.telteren.engine.ui.table.GradientTable;

import app.ui.PadByHeight;
import app.ui.ScaleButton;
import app.ui2.ScreenScale;
import popupdata.PopupData;

import java.util.Iterator;

/**
 * Simple class for every widget which using data/
 * <p>
 * The basic idea of {@link BaseDataView} are click listeners for every
 * {@link Button} and adaptive screen for relative woring with screen
 * resolution.
 */
public abstract class BaseDataView extends GradientTable implements DataViewer {
	protected PopupData data;

	@Override
	public void clearChildren() {
		super.clearChildren();
	}

	public abstract void handleData(PopupData data);

	/**
	 * Method for child widgets for adapting screen for relative working with
	 * screen resolution
	 */
	public void resize() {
		setSize(ScreenScale.screenWidth, ScreenScale.screenHeight);
		setPosition(ScreenScale.centerX - getWidth() / 2, ScreenScale.centerY - getHeight() / 2);
		resizeCells(this);
		this.layout();
		this.invalidate();
	}

	/**
	 * Binds the view to the data if {@link #filterData(PopupData)} accepts it, building it anew.
	 *
	 * @param data
	 *            data for create a view.
	 * @see #filterData(PopupData)
	 */
	public void setData(PopupData data) {
		if (data == null) return;
		if (!filterData(data)) return;
		this.data = data;
		clearChildren();
		handleData(data);
		this.layout();
		this.invalidate();
	}

	private boolean hasMaxSize(Cell cell) {
		// Cells given a fixed size by GradientTable.add have a nonzero max, so only those get
		// their size rescaled.
		return cell.getMaxWidth() != 0 || cell.getMaxHeight() != 0;
	}

	protected void resizeCells(Table table) {

		com.badlogic.gdx.utils.Array<Cell> cells = table.getCells();
		// For example, unitScale 1.5 over previousUnitScale 1 turns a left pad of 10 into 15.
		float unitsDiff = ScreenScale.unitScale / ScreenScale.previousUnitScale;
		float heightDiff = ScreenScale.screenHeight / ScreenScale.previousScreenHeight;
		com.badlogic.gdx.utils.Array<Actor> children = table.getChildren();
		for (Actor a : children) {
			Cell cell = table.getCell(a);
			// Actors added without a cell are positioned by hand, so their size and position are
			// scaled directly.
			if (cell == null) {
				a.setSize(a.getWidth() * unitsDiff, a.getHeight() * unitsDiff);
				a.setPosition(a.getX() * unitsDiff, a.getY() * unitsDiff);
			}
		}

		for (Cell cell : cells) {
			if (hasMaxSize(cell)) {
				cell.size(cell.getPrefWidth() * unitsDiff, cell.getPrefHeight() * unitsDiff);
			}
			cell.padLeft(cell.getPadLeft() * unitsDiff).padRight(cell.getPadRight() * unitsDiff);
			if (cell.getActor() != null) {
				Actor actor = cell.getActor();
				if (actor instanceof PadByHeight) {
					PadByHeight padByHeight = (PadByHeight) actor;
					// Flagged pads follow the height ratio instead: a screen height of 1080 over
					// 720 gives 1.5.
					if (padByHeight.isPadTopByHeight()) {
						cell.padTop(cell.getPadTop() * heightDiff);
					} else {
						cell.padTop(cell.getPadTop() * unitsDiff);
					}
					if (padByHeight.isPadBottomByHeight()) {
						cell.padBottom(cell.getPadBottom() * heightDiff);
					} else {
						cell.padBottom(cell.getPadBottom() * unitsDiff);
					}
				} else {
					cell.padTop(cell.getPadTop() * unitsDiff);
					cell.padBottom(cell.getPadBottom() * unitsDiff);
				}
			}
			cell.spaceLeft(cell.getSpaceLeft() * unitsDiff).spaceRight(cell.getSpaceRight() * unitsDiff)
					.spaceTop(cell.getSpaceTop() * unitsDiff).spaceBottom(cell.getSpaceBottom() * unitsDiff);
		}
		// Only nested Tables are descended; Labels scale their font, other actors rely on their
		// cell.
		for (Actor a : children) {
			if (a instanceof Table) {
				resizeCells((Table) a);
			} else if (a instanceof Label) {
				Label l = (Label) a;
				l.setFontScale(l.getFontScaleX() * unitsDiff, l.getFontScaleY() * unitsDiff);
			}
		}
		table.layout();
		table.invalidate();
	}

	/**
	 * Recursive steps into all subgroup of the root group and calls
	 * {@link ScaleButton#resize()} for all {@link ScaleButton} findings
	 * 
	 * @param root
	 *            always {@code this} of a widget
	 */
	protected void resizeChilds(Group root) {
		Iterator<Actor> it = root.getChildren().iterator();
		while (it.hasNext()) {
			Actor a = it.next();
			if (a instanceof Group) {
				resizeChilds((Group) a);
				// Children are resized before the ScaleButton that contains them.
				if (a instanceof ScaleButton) {
					((ScaleButton) a).resize();
				}
			}
		}
	}

	/**
	 * Recursive steps into all subgroup of root to attach {@link ClickListener}
	 * to all {@link Button}s
	 *
	 * @param g
	 *            always {@code this} of a widget
	 * @param l
	 *            passed {@link ClickListener}, that listen all single clicks
	 */
	private void addListenersRecursive(Group g, ClickListener l) {
		Iterator<Actor> it = g.getChildren().iterator();
		while (it.hasNext()) {
			Actor child = it.next();
			if (child instanceof Group) {
				addListenersRecursive((Group) child, l);
				// Buttons are Groups, so buttons nested inside a button also receive the listener.
				if (child instanceof Button) {
					((Button) child).addListener(l);
				}
			}
		}
	}

	public void addListenerHierarchy(ClickListener l) {
		addListenersRecursive(this, l);
	}
}
