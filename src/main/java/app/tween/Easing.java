package app.tween;

import com.badlogic.gdx.math.Interpolation;

/**
 * The curves of ScaleButton's press effect: a quick shrink and a springy return.
 */
public final class Easing {
   public static final Interpolation press = Interpolation.pow2Out;
   public static final Interpolation release = Interpolation.swingOut;

   private Easing() {
   }
}
