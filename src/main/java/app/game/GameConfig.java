/*
 * Holds mutable static game state shared across the program: gravity scale, run flags, mute flag,
 * score and per-bird tables keyed by bird id.
 */
package app.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ArrayMap;

public abstract class GameConfig {
   public static float gravityScale = 1.0F;
   /**
    * Starts true, while gameOver and muted start false and score starts at 0.
    */
   public static boolean started = true;
   public static boolean gameOver;
   public static boolean muted;
   public static int score;
   /**
    * Prices rise from 0 coins for bird_01 to 3000 for bird_09, and the third argument runs 0 to 8 in
    * the same order.
    */
   public static ArrayMap<String, Integer> birdPrices = new ArrayMap<String, Integer>() {
      {
         this.put("bird_01", 0, 0);
         this.put("bird_02", 50, 1);
         this.put("bird_03", 100, 2);
         this.put("bird_04", 200, 3);
         this.put("bird_05", 300, 4);
         this.put("bird_06", 500, 5);
         this.put("bird_07", 1000, 6);
         this.put("bird_08", 1500, 7);
         this.put("bird_09", 3000, 8);
      }
   };
   /**
    * Same keys and insertion positions as birdPrices; only bird_05 (y of -18) and bird_06 and
    * bird_07 (y of -12) have nonzero vectors, all others are zero. Because each index equals the
    * map's size at that point, every put appends, so entry order matches key order.
    */
   public static ArrayMap<String, Vector2> birdPhysics = new ArrayMap<String, Vector2>() {
      {
         this.put("bird_01", new Vector2(0.0F, 0.0F), 0);
         this.put("bird_02", new Vector2(0.0F, 0.0F), 1);
         this.put("bird_03", new Vector2(0.0F, 0.0F), 2);
         this.put("bird_04", new Vector2(0.0F, 0.0F), 3);
         this.put("bird_05", new Vector2(0.0F, -18.0F), 4);
         this.put("bird_06", new Vector2(0.0F, -12.0F), 5);
         this.put("bird_07", new Vector2(0.0F, -12.0F), 6);
         this.put("bird_08", new Vector2(0.0F, 0.0F), 7);
         this.put("bird_09", new Vector2(0.0F, 0.0F), 8);
      }
   };
}
