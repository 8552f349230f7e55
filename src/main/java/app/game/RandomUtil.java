/*
 * Supplies uniform random floats from one shared generator; randomGap draws from 14 up to but not
 * including 23.
 */
package app.game;

import java.util.Random;

public abstract class RandomUtil {
   private static Random random = new Random();

   public static float randomRange(float min, float max) {
      return min + random.nextFloat() * (max - min);
   }

   public static float randomGap() {
      return randomRange(14.0F, 23.0F);
   }
}
