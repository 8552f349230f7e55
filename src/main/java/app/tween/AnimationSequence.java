package app.tween;

import com.badlogic.gdx.utils.Array;

/**
 * Animations run one after another once started on an AnimationManager.
 */
public class AnimationSequence {
   private final Array<BaseAnimation> steps = new Array<BaseAnimation>();
   private int index;

   public static AnimationSequence create() {
      return new AnimationSequence();
   }

   public AnimationSequence push(BaseAnimation animation) {
      steps.add(animation);
      return this;
   }

   public AnimationSequence start(AnimationManager manager) {
      manager.add(this);
      return this;
   }

   /**
    * Returns true once every step has ended.
    */
   boolean update(float delta) {
      while (index < steps.size) {
         float rest = steps.get(index).step(delta);
         if (rest < 0) return false;
         delta = rest;
         index++;
      }
      return true;
   }
}
