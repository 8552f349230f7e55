/*
 * A scene2d Table with zero default padding that works with BaseDataView.resizeCells. It records
 * per-table flags that choose whether its top and bottom pads scale with screen height. It also
 * fixes the cell size of ScaleButton and SkinImage actors when they are added. drawBackground can
 * wrap normal background drawing with a four-corner colour shader, setting blending and uniforms
 * before the draw and restoring them after.
 */
package com.telteren.engine.ui.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.ui.PadByHeight;
import app.ui.ScaleButton;

import images.SkinImage;
import com.badlogic.gdx.Gdx;

public class GradientTable extends Table implements PadByHeight  {

	private final ShaderProgram shader = null;

	private boolean gradient;

	private Color leftTop;
	private Color rightTop;
	private Color leftBottom;
	private Color rightBottom;

	// pad properties:
	public boolean padTopByHeight = false;
	/**
	 * resizeCells reads both flags through PadByHeight when this table sits in a cell. True scales
	 * that pad by the screen height ratio; false scales it by the unit scale ratio.
	 */
	public boolean padBottomByHeight = false;

	public GradientTable() {
		// Sets all four table pads to zero.
		pad(0f);
	}

	/**
	 * ScaleButton and SkinImage cells are pinned to the actor's current size; cell.size also sets
	 * the max size, which makes BaseDataView.resizeCells rescale them.
	 */
	public <T extends Actor> Cell<T> add (T actor) {
		Cell<T> cell = super.add(actor);
		if (actor instanceof ScaleButton || actor instanceof SkinImage) {
			// For example, a 120 by 40 button gets a fixed 120 by 40 cell, so later size changes
			// of the actor do not resize the cell.
			cell.size(actor.getWidth(), actor.getHeight());
		}
		return cell;
	}

	protected void drawBackground (Batch batch, float parentAlpha, float x, float y) {
		if (gradient) {
			if (shader != null) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				batch.setShader(shader);
				shader.setUniformf("u_resolution", getWidth(), getHeight(), getX(), getY());
				// Only the RGB part of each corner colour is passed, so alpha is ignored.
				shader.setUniformf("u_color1", leftTop.r, leftTop.g, leftTop.b);
				shader.setUniformf("u_color2", rightTop.r, rightTop.g, rightTop.b);
				shader.setUniformf("u_color3",
						leftBottom.r, leftBottom.g, leftBottom.b
				);
				shader.setUniformf("u_color4",
						rightBottom.r, rightBottom.g, rightBottom.b
				);
			}
		}

		super.drawBackground(batch, parentAlpha, x, y);


		// Restoring the default shader and turning off blending here keeps the children from being
		// drawn with the gradient shader.
		if(gradient) {
			if (shader != null) {
				batch.setShader(null);
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
	}

	/**
	 * Please ensure, that you set gradient colors correctly.
	 *
	 * @param leftTopColor : left top color
	 * @param leftBottomColor : left bottom color
	 * @param rightTopColor : right top color
	 * @param rightBottomColor : right bottom color
	 */
	public void setGradientColors(
			Color leftTopColor,
			Color leftBottomColor,
			Color rightTopColor,
			Color rightBottomColor
	) {
		// The references are stored, not copies. The parameter order is left column first, unlike
		// the field order.
		this.leftTop = leftTopColor;
		this.leftBottom = leftBottomColor;
		this.rightTop = rightTopColor;
		this.rightBottom = rightBottomColor;
	}

	public void scale() {
	}

	public Cell add(boolean padTopByHeight, boolean padBottomByHeight) {
		// A null actor fails the PadByHeight check, so both flags are dropped and an empty cell is
		// added.
		return add(null, padTopByHeight, padBottomByHeight);
	}

	public <T extends Actor> Cell<T> add(T actor, boolean padTopByHeight, boolean padBottomByHeight) {
		// The flags are set before add(actor), so resizeCells later finds them on the cell's
		// actor.
		if (actor instanceof PadByHeight) {
			PadByHeight padByHeight = (PadByHeight) actor;
			padByHeight.setPadTopByHeight(padTopByHeight);
			padByHeight.setPadBottomByHeight(padBottomByHeight);
		}
		return add(actor);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public boolean isPadBottomByHeight() {
		return padBottomByHeight;
	}

	@Override
	public boolean isPadTopByHeight() {
		return padTopByHeight;
	}

	@Override
	public void setPadBottomByHeight(boolean padBottomByHeight) {
		this.padBottomByHeight = padBottomByHeight;
	}

	@Override
	public void setPadTopByHeight(boolean padTopByHeight) {
		this.padTopByHeight = padTopByHeight;
	}

}
