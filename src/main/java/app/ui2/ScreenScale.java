/*
 * Holds screen metrics as shared statics, first read from Gdx.graphics when the class loads and
 * refreshed by update(). Each update keeps the prior size and unit scale alongside the new ones.
 * unitScale is the main output, a size factor relative to a 1080-wide portrait reference.
 */
package app.ui2;

import com.badlogic.gdx.Gdx;

public abstract class ScreenScale {
    public static float referenceWidth = 1080;
    public static float referenceAspect = 1920 / 1080f;

    public static float screenWidth = Gdx.graphics.getWidth();
    public static float screenHeight = Gdx.graphics.getHeight();
    public static float screenRatio = screenHeight / screenWidth;
    public static float physicalWidth = Gdx.graphics.getWidth();
    public static float physicalHeight = Gdx.graphics.getHeight();
    public static float unitScale = Gdx.graphics.getWidth() / referenceWidth;
    public static float previousUnitScale = unitScale;
    /**
     * Screen width over the reference width, whatever the aspect.
     */
    public static float referenceScale = screenWidth / referenceWidth;

    /**
     * Seeded with the reference size; update() overwrites both with the current size before
     * reading the new one.
     */
    public static float previousScreenWidth = referenceWidth;
    public static float previousScreenHeight = 1920f;

    public static float centerX = screenWidth / 2f;
    public static float centerY = screenHeight / 2f;

    public static float zoom = 1;
    public static boolean sizeChanged = false;
    /**
     * Height over a fixed divisor that differs between portrait and other shapes: a 1920-high
     * portrait screen gives 400.
     */
    public static float dpiScale = screenHeight / (screenHeight > screenWidth ? 4.8f : 4.586f);

    public static boolean enabled = true;
    public static boolean initialized = false;

    public static void update() {
        previousScreenWidth = screenWidth;
        previousScreenHeight = screenHeight;
        previousUnitScale = unitScale;

        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        screenRatio = screenHeight / screenWidth;
        centerX = screenWidth / 2f;
        centerY = screenHeight / 2f;
        referenceScale = screenWidth / referenceWidth;

        dpiScale = screenHeight / (screenHeight > screenWidth ? 4.8f : 4.586f);

        // the unit scale is recomputed on the first call and whenever the screen size changed
        if (!initialized || screenWidth != previousScreenWidth || screenHeight != previousScreenHeight){
            initialized = true;
            // Tall screens scale by width alone: 1080 x 1920 has ratio 1.778 and unitScale 1.
            if (screenRatio > 1.6f) {
                unitScale = Gdx.graphics.getWidth() / referenceWidth;
            } else {
                // Otherwise the ratio is offset and clamped at 0.5. 1536 x 2048 gives 0.733 and a
                // unitScale of about 1.04. Landscape 1920 x 1080 gives the clamped 0.5 and,
                // scaling by height, about 0.83.
                float ratioShift = screenRatio - 0.6f;
                if (ratioShift <= 0.5f) ratioShift = 0.5f;
                if (screenRatio > 0.6f) {
                    unitScale = ratioShift * Gdx.graphics.getWidth() / referenceWidth;
                } else {
                    unitScale = 1.6666f * ratioShift * Gdx.graphics.getHeight() / referenceWidth;
                }
            }
        }
    }
}
