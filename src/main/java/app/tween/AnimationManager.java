package app.tween;

import com.badlogic.gdx.utils.Array;

/**
 * Runs the started sequences; the game calls update(delta) every frame.
 */
public class AnimationManager {
   private final Array<AnimationSequence> running = new Array<AnimationSequence>();

   void add(AnimationSequence sequence) {
      running.add(sequence);
   }

   public void update(float delta) {
      // Sequences started by a callback join the list and run in this same update.
      for (int i = 0; i < running.size; ) {
         if (running.get(i).update(delta)) {
            running.removeIndex(i);
         } else {
            i++;
         }
      }
   }
}
