/*
 * Checks on Robolectric that MediaView shows its content's main image in a single ImageView, with
 * the scale type set beforehand.
 */
package ads2;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {

    @Test
    public void showsTheContentImageWithTheScaleType() {
        MediaView view = new MediaView(RuntimeEnvironment.getApplication());
        view.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        Drawable first = new ColorDrawable(Color.RED);
        Drawable second = new ColorDrawable(Color.BLUE);
        view.setMediaContent(() -> first);
        view.setMediaContent(() -> second);

        // After two contents there is still one child, holding the second drawable, so new content
        // replaces the image instead of adding another.
        assertEquals(1, view.getChildCount());
        ImageView image = (ImageView) view.getChildAt(0);
        assertSame(second, image.getDrawable());
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
    }
}
