/*
 * Keeps one presenter per popup type on a PopupStage and tracks which ones are shown. initialize
 * must run first, because it sets the stage used by createPopup and the overlay used by onResize
 * and dispose. createPopup builds a presenter from a PopupType and adds its viewer group to the
 * stage. showPopup and hidePopup find presenters by class and keep shownPresenters ordered so that
 * its last entry is the active one.
 */
package popup;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;
import overlay.PopupOverlay;
import popupdata.PopupData;
import stage.PopupStage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PopupManager implements Disposable {

    private PopupStage stage;
    private List<PopupPresenter> presenters = new ArrayList<PopupPresenter>();
    private PopupPresenter activePresenter;
    /**
     * Insertion order is the show order, bottom first; as a set it holds each presenter at most
     * once.
     */
    private Set<PopupPresenter> shownPresenters = new LinkedHashSet<PopupPresenter>();
    private PopupOverlay overlay;

    public void createPopup(PopupType popupType){
        // Presenters start without data; showPopup supplies it later through setData.
        PopupPresenter presenter = popupType.createPresenter(null,this);
        stage.addActor(presenter.getViewerGroup());
        presenters.add(presenter);
    }

    @Override
    public void dispose() {
        presenters.clear();
        shownPresenters.clear();
        presenters = null;
        shownPresenters = null;
        activePresenter = null;
        overlay.dispose();
        overlay= null;

    }

    /**
     * Returns the first presenter in creation order that is an instance of the class, subclasses
     * included, or null if none matches.
     */
    public PopupPresenter findPresenter(Class presenterClass){
        for (PopupPresenter presenter : presenters){
            if(presenterClass.isInstance(presenter)){
                return presenter;
            }
        }
        return null;
    }

    /**
     * Acts only on the first match. A match that is not shown is not hidden again, so a finished
     * hide is not restarted; the top remaining shown presenter is reactivated all the same.
     */
    public void hidePopup(Class presenterClass){
        for (PopupPresenter presenter : presenters){
            if(presenterClass.isInstance(presenter)){
                if (presenter.isShow) presenter.hide();
                shownPresenters.remove(presenter);
                if (shownPresenters.size() > 0){
                    // toArray copies the set to reach its last element: with A, B and C shown,
                    // hiding C makes B active again.
                    activePresenter = (PopupPresenter )shownPresenters.toArray()[shownPresenters.size() - 1];
                    activePresenter.activate();
                }
                else {
                    activePresenter = null;
                }
                break;
            }
        }
    }

    public void initialize(PopupStage popupStage) {
        stage = popupStage;
        presenters.clear();
        shownPresenters.clear();
        overlay = new PopupOverlay();
    }

    public void onResize() {
        // The overlay and the presenters resize in a fixed order: prepare, each presenter, apply,
        // finish.
        overlay.prepareResize();
        for (PopupPresenter presenter : presenters){

            presenter.resize();
        }
        overlay.applyResize();
        overlay.finishResize();
    }

    public void showPopup(Class presenterClass, PopupData data){
        for (PopupPresenter presenter : presenters) {
            if (presenterClass.isInstance(presenter)){
                // Null data keeps the presenter's current data, and a presenter that is still
                // animating keeps its data too; show is called either way.
                if (data != null && !presenter.isAnimating){
                    presenter.setData(data);
                }
                presenter.show();
                // A presenter that is already shown leaves its old slot and goes on top, so the
                // one below it is deactivated, never itself.
                shownPresenters.remove(presenter);
                // Example: with B then A shown, showing B again removes it, deactivates A and
                // leaves A then B.
                if (shownPresenters.size() > 0){
                    PopupPresenter lastPresenter = (PopupPresenter) shownPresenters.toArray()[shownPresenters.size() - 1];
                    lastPresenter.deactivate();
                }
                shownPresenters.add(presenter);
                activePresenter = presenter;
                break;
            }
        }
    }

    public void updatePresenters(float delta){
        // Runs in show order, so the bottom presenter updates first.
        for(PopupPresenter presenter : shownPresenters){
            presenter.onUpdate(delta);
        }
    }

    public PopupOverlay getOverlay() {
        return overlay;
    }

    public PopupPresenter getActivePresenter() {
        return activePresenter;
    }

    public PopupStage getStage(Class clazz){return stage;}

    public void showPopupDelayed(final Class popupClass, final PopupData popupData, float delay){
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The class and data are captured now, but the lookup runs only when the task
                // fires after delay seconds, so the presenter must exist by then.
                showPopup(popupClass, popupData);
            }
        }, delay);
    }
}
