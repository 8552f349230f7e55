package app.tween;

/**
 * One step of an AnimationSequence: it runs for its duration, then tells its callback.
 */
public abstract class BaseAnimation {
   public static final int COMPLETE = 8;

   protected float duration;
   private float time;
   private boolean started;
   private AnimationCallback callback;

   public BaseAnimation setCallback(AnimationCallback callback) {
      this.callback = callback;
      return this;
   }

   protected abstract void begin();

   protected abstract void apply(float percent);

   /**
    * Advances by delta. Returns the time left over once the step has ended, or -1 while it runs.
    */
   float step(float delta) {
      if (!started) {
         started = true;
         begin();
      }
      time += delta;
      apply(duration <= 0 ? 1 : Math.min(1, time / duration));
      if (time < duration) return -1;
      if (callback != null) callback.onEvent(COMPLETE, this);
      return time - duration;
   }
}
