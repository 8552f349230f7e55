package app.tween;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Takes a property pair of its target from the value it finds at start to target(x, y). Type 6
 * is an actor's scale x, y.
 */
public class PropertyAnimation extends BaseAnimation {
   private final Actor target;
   private float fromX, fromY, toX, toY;
   private Interpolation easing = Interpolation.linear;

   private PropertyAnimation(Object target, int type, float duration) {
      this.target = (Actor) target;
      this.duration = duration;
   }

   public static PropertyAnimation to(Object target, int type, float duration) {
      return new PropertyAnimation(target, type, duration);
   }

   /**
    * Sets the values at once when the sequence reaches it.
    */
   public static PropertyAnimation set(Object target, int type) {
      return new PropertyAnimation(target, type, 0);
   }

   public PropertyAnimation target(float x, float y) {
      toX = x;
      toY = y;
      return this;
   }

   public PropertyAnimation ease(Interpolation easing) {
      this.easing = easing;
      return this;
   }

   @Override
   protected void begin() {
      fromX = target.getScaleX();
      fromY = target.getScaleY();
   }

   @Override
   protected void apply(float percent) {
      float p = easing.apply(percent);
      target.setScale(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p);
   }
}
