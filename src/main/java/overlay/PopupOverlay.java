package overlay;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Map;
import java.util.WeakHashMap;

import animation.AnimationType;

/**
 * Runs the popups' fades and moves as scene2d actions. A sequence is built with
 * newSequence().target(actor).add(type, delay, duration[, dx, dy]) ... and started with play().
 * Moves are offsets from the place that register(actor) recorded, so a table that lays an actor
 * out again does not lose where it is meant to be.
 */
public class PopupOverlay implements Disposable {

    /**
     * A registered actor's laid-out place and its current offset from it.
     */
    private static class Place {
        float x, y, dx, dy;
    }

    private final Map<Actor, Place> places = new WeakHashMap<Actor, Place>();
    private final Array<Track> tracks = new Array<Track>();
    private Actor target;

    public void register(Actor actor) {
        Place place = places.get(actor);
        if (place == null) {
            place = new Place();
            places.put(actor, place);
        }
        place.x = actor.getX();
        place.y = actor.getY();
        place.dx = 0;
        place.dy = 0;
    }

    private Place placeOf(Actor actor) {
        if (!places.containsKey(actor)) register(actor);
        return places.get(actor);
    }

    public PopupOverlay newSequence() {
        tracks.clear();
        target = null;
        return this;
    }

    public PopupOverlay target(Actor actor) {
        target = actor;
        return this;
    }

    public PopupOverlay add(AnimationType type, float delay, float duration) {
        return add(type, delay, duration, 0, 0);
    }

    public PopupOverlay add(AnimationType type, float delay, float duration, float dx, float dy) {
        tracks.add(new Track(target, type, delay, duration, dx, dy));
        return this;
    }

    /**
     * Starts the sequence. It replaces what earlier sequences still run on the same actors; a track
     * without delay and duration applies at once.
     */
    public void play() {
        for (Track track : tracks) {
            Actor actor = track.getTarget();
            Array<Action> actions = actor.getActions();
            for (int i = actions.size - 1; i >= 0; i--) {
                if (actions.get(i) instanceof Track && !tracks.contains((Track) actions.get(i), true)) {
                    actor.removeAction(actions.get(i));
                }
            }
        }
        for (Track track : tracks) {
            if (track.delay == 0 && track.getDuration() == 0) {
                track.act(0);
            } else {
                track.getTarget().addAction(track);
            }
        }
    }

    /**
     * The longest delay + duration of the sequence built last.
     */
    public float getDuration() {
        float duration = 0;
        for (Track track : tracks) {
            duration = Math.max(duration, track.delay + track.getDuration());
        }
        return duration;
    }

    /**
     * Counts the label's number from one value to the other, drawn at fontScale.
     */
    public void animateNumber(final Label label, final int from, final int to, final float fontScale) {
        label.addAction(new TemporalAction(1f) {
            @Override
            protected void begin() {
                label.setFontScale(fontScale);
            }

            @Override
            protected void update(float percent) {
                label.setText(String.valueOf(Math.round(from + (to - from) * percent)));
            }
        });
    }

    /**
     * Puts every registered actor on its place, so the views lay out and rescale unmoved actors.
     */
    public void prepareResize() {
        for (Map.Entry<Actor, Place> e : places.entrySet()) {
            e.getKey().setPosition(e.getValue().x, e.getValue().y);
        }
    }

    /**
     * Records the places that the new layout gave.
     */
    public void applyResize() {
        for (Map.Entry<Actor, Place> e : places.entrySet()) {
            e.getValue().x = e.getKey().getX();
            e.getValue().y = e.getKey().getY();
        }
    }

    /**
     * Moves every registered actor back to its offset from its new place.
     */
    public void finishResize() {
        for (Map.Entry<Actor, Place> e : places.entrySet()) {
            Place p = e.getValue();
            e.getKey().setPosition(p.x + p.dx, p.y + p.dy);
        }
    }

    @Override
    public void dispose() {
        for (Actor actor : places.keySet()) {
            for (int i = actor.getActions().size - 1; i >= 0; i--) {
                if (actor.getActions().get(i) instanceof Track) actor.removeAction(actor.getActions().get(i));
            }
        }
        places.clear();
        tracks.clear();
    }

    /**
     * One fade or move of one actor, waiting for its delay first.
     */
    private class Track extends TemporalAction {
        final AnimationType type;
        final float delay, dx, dy;
        float wait, fromAlpha, fromX, fromY;
        Place place;

        Track(Actor actor, AnimationType type, float delay, float duration, float dx, float dy) {
            super(duration, Interpolation.pow2Out);
            setTarget(actor);
            this.type = type;
            this.delay = delay;
            this.wait = delay;
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public boolean act(float delta) {
            if (wait > 0) {
                wait -= delta;
                if (wait > 0) return false;
                delta = -wait;
            }
            return super.act(delta);
        }

        @Override
        protected void begin() {
            place = placeOf(getTarget());
            fromAlpha = getTarget().getColor().a;
            fromX = place.dx;
            fromY = place.dy;
        }

        @Override
        protected void update(float percent) {
            Actor actor = getTarget();
            switch (type) {
                case HIDE_FADE:
                    actor.getColor().a = fromAlpha * (1 - percent);
                    break;
                case SHOW_FADE:
                    actor.getColor().a = fromAlpha + (1 - fromAlpha) * percent;
                    break;
                case HIDE_MOVE:
                case SHOW_MOVE:
                    // SHOW_MOVE always goes back to the place itself.
                    float toX = type == AnimationType.HIDE_MOVE ? dx : 0;
                    float toY = type == AnimationType.HIDE_MOVE ? dy : 0;
                    place.dx = fromX + (toX - fromX) * percent;
                    place.dy = fromY + (toY - fromY) * percent;
                    actor.setPosition(place.x + place.dx, place.y + place.dy);
                    break;
            }
        }
    }
}
