/*
 * Cycles a desktop window through preset portrait aspect ratios when LEFT or RIGHT is released,
 * and titles the window with the chosen preset. After any other resize it retitles the window with
 * the measured ratio and size. Every preset keeps the window height read at construction.
 */
package app.ui2;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.MathUtils;

public class ResolutionSwitcher extends InputAdapter {
    private Array<ScreenSize> sizes;
    private int index;

    private boolean skipNextResize;

    public ResolutionSwitcher() {
        sizes = new Array<ScreenSize>();
        index = 0;
        skipNextResize = false;

        int h = Gdx.graphics.getHeight();
        sizes.add(new ScreenSize(1.777777f, h, "Standard  1.777   1080 x 1920   720 x 1280"));
        sizes.add(new ScreenSize(1.6f, h, "Extended  1.6   800 x 1280"));
        sizes.add(new ScreenSize(1.33333f, h, "iPad  1.33   1536 x 2048   768 x 1024"));
        sizes.add(new ScreenSize(2.165f, h, "iPhone  2.165   1242 x 2688"));

        Gdx.graphics.setTitle(sizes.get(0).label);
    }

    public class ScreenSize {
        public int width;
        public int height;
        public String label;

        public ScreenSize(float ratio, int screenHeight, String label) {
            // Width is the height over the ratio, rounded: a 1280-high window with ratio 1.6 gets
            // 800.
            this.width = MathUtils.round(screenHeight / ratio);
            this.height = screenHeight;
            this.label = label;
        }
    }

    private float roundTo(float f, float places) {
        float multiplier = (float) Math.pow(10, places);
        return Math.round(f * multiplier) / multiplier;
    }

    private void select(int i) {
        // Indices wrap, so going past the last preset gives 0 and going below 0 gives the last
        // one.
        if (i > sizes.size - 1) i = 0;
        if (i < 0) i = sizes.size - 1;
        Gdx.graphics.setTitle(sizes.get(i).label);
        Gdx.graphics.setWindowedMode(sizes.get(i).width, sizes.get(i).height);
        index = i;
        // Marks the resize this call triggers so that onResize keeps the preset title; only the
        // next onResize is skipped.
        skipNextResize = true;
    }

    public void onResize(int width, int height) {
        if (skipNextResize) {
            skipNextResize = false;
            return;
        }
        // Height over width to three places: 1280 over 720 gives 1.778.
        float ratio = roundTo((float) height / width, 3);
        Gdx.graphics.setTitle("Custom Size  " + ratio + "   " + width + " x " + height);
    }

    @Override
    public boolean keyUp(int keycode) {
        switch (keycode) {
            case Input.Keys.LEFT:
                select(index - 1);
                break;
            case Input.Keys.RIGHT:
                select(index + 1);
                break;
        }
        // Returning false leaves the key unhandled, so later input processors still see it.
        return false;
    }
}
