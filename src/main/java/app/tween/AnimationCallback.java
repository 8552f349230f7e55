package app.tween;

/**
 * Told when an animation ends (type BaseAnimation.COMPLETE).
 */
public interface AnimationCallback {
   void onEvent(int type, BaseAnimation source);
}
