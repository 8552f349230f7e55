/*
 * Builds a presenter's viewer by reflection from the first generic type argument, then drives its
 * visibility on a scene2d stage. show() raises the viewer above the stage's actors and makes it
 * visible and touchable. hide() disables touch at once, and after timeClose seconds on the libGDX
 * Timer, finishHide() sinks the viewer, hides it and calls onHide(). isShow and isAnimating carry
 * state between these steps, so a show() before the timer fires leaves the viewer shown.
 * clickListener reports the name of a clicked named actor to click().
 */
package com.telteren.engine.ui.mvp.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.telteren.engine.ui.mvp.view.DataViewer;

import java.lang.reflect.ParameterizedType;

/**
 * Default presenter for viewers with simple click listening. 
 * 
 * It constructs viewer from generic type argument. 
 */
public abstract class BasePresenter<V> extends ViewPresenter<V> {

	public BasePresenter () {
		// The type argument is read from the concrete class's direct superclass declaration, so
		// that declaration must name an instantiable viewer class first.
		Class<? extends DataViewer> viewerClass = (Class<? extends DataViewer>) ( (ParameterizedType) getClass().
				getGenericSuperclass()).getActualTypeArguments()[0];
	
		Group viewer = createViewer(viewerClass);
		// If instantiation throws, createViewer prints the trace and returns null, and no viewer
		// is set.
		if (viewer != null) {
			setViewer(viewer);
		}
	}
	
	protected float timeOpen = 0.5f;
	protected float timeClose = 0.5f;
	
	public boolean isShow = false;
	public boolean isAnimating = false;

	/**
	 * This event will be executed when any button is clicked
	 * @param id name of the clicked actor
	 */
	public abstract void click(String id);

	protected ClickListener clickListener = new ClickListener() {
		public void clicked (InputEvent event, float x, float y) {
			super.clicked (event, x, y);
			// Actors with no name are ignored, so only named buttons reach click().
			String id = event.getListenerActor().getName();
			if (id != null) {
				click(id);
			}
		}
	};

	protected abstract void onHide();

	// Highest z-index on the stage, at least 2
	private int topZIndex() {
		int topZIndex = 2;
		for (Actor a : ((Group)viewer).getStage().getActors()) {
			if (topZIndex < a.getZIndex()) {
				topZIndex = a.getZIndex();
			}
		}
		return topZIndex;
	}

	public DataViewer getViewer() {
		return (DataViewer)getViewerGroup();
	}

	public void hide() {
		isShow = false;
		isAnimating = true;
		((Group)viewer).setTouchable(Touchable.disabled);
		if (timeClose > 0) {
			Timer.schedule(new Timer.Task() { @Override public void run() {
				finishHide();
			}}, timeClose);
		} else {
			finishHide();
		}
	}
	
	@Override
	public void setViewer(DataViewer viewer) {
		setViewer((Group)viewer);
	}
	
	public void show() {
		isShow = true;
		// The new z-index is the highest index plus the actor count, for example 2 + 3 = 5, which
		// puts the viewer above every root actor.
		isAnimating = true;
		((Group)viewer).setZIndex(topZIndex() + ((Group)viewer).getStage().getActors().size);
		((Group)viewer).setVisible(true);
		((Group)viewer).setTouchable(Touchable.enabled);
	}

	private void finishHide() {
		// A show() during the close delay sets isShow back to true, so the hide is abandoned.
		if(isShow) return;
		((Group)viewer).setZIndex(1);
		((Group)viewer).setVisible(false);
		onHide();
		isAnimating = false;
	}

	public Group getViewerGroup() {
		return (Group)viewer;
	}

	private Group createViewer(Class<? extends DataViewer> viewerClass) {
		try {
			return (Group) viewerClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final void setViewer(Group viewer) {
		// The viewer starts hidden and untouchable until show() is called.
		super.setViewer((DataViewer) viewer);
		viewer.setTouchable(Touchable.disabled);
		viewer.setVisible(false);
	}

	public void activate() {
		((Group)viewer).setTouchable(Touchable.enabled);
	}

	public void deactivate() {
		((Group)viewer).setTouchable(Touchable.disabled);
	}
}
