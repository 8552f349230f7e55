package app.game;

import app.math.FloatPoint;

public abstract class GameConfig {
   public static float gravityScale = 1.0F;
   /**
    * Starts true; the other flags and the score start false or 0.
    */
   public static boolean started = true;
   public static boolean gameOver;
   public static boolean muted;
   public static int score;
   /**
    * Thresholds rise from 0 for bird_01 to 3000 for bird_09, and the third argument runs 0 to 8 in
    * the same order.
    */
   public static com.badlogic.gdx.utils.b_2 birdUnlockScores = new com.badlogic.gdx.utils.b_2() {
      {
         this.h("bird_01", 0, 0);
         this.h("bird_02", 50, 1);
         this.h("bird_03", 100, 2);
         this.h("bird_04", 200, 3);
         this.h("bird_05", 300, 4);
         this.h("bird_06", 500, 5);
         this.h("bird_07", 1000, 6);
         this.h("bird_08", 1500, 7);
         this.h("bird_09", 3000, 8);
      }
   };
   /**
    * Only bird_05, bird_06 and bird_07 have a nonzero y (-18, -12, -12).
    */
   public static com.badlogic.gdx.utils.b_2 birdPhysics = new com.badlogic.gdx.utils.b_2() {
      {
         this.h("bird_01", new FloatPoint(0.0F, 0.0F), 0);
         this.h("bird_02", new FloatPoint(0.0F, 0.0F), 1);
         this.h("bird_03", new FloatPoint(0.0F, 0.0F), 2);
         this.h("bird_04", new FloatPoint(0.0F, 0.0F), 3);
         this.h("bird_05", new FloatPoint(0.0F, -18.0F), 4);
         this.h("bird_06", new FloatPoint(0.0F, -12.0F), 5);
         this.h("bird_07", new FloatPoint(0.0F, -12.0F), 6);
         this.h("bird_08", new FloatPoint(0.0F, 0.0F), 7);
         this.h("bird_09", new FloatPoint(0.0F, 0.0F), 8);
      }
   };
}
