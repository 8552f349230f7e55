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

import media.VideoOptions;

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

        assertEquals(1, view.getChildCount());
        ImageView image = (ImageView) view.getChildAt(0);
        assertSame(second, image.getDrawable());
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
    }

    @Test
    public void builderGivesDefaultsAndSetValues() {
        AdConfig.Builder builder = new AdConfig.Builder();
        AdConfig defaults = builder.build();
        assertFalse(defaults.getCustomControls());
        assertEquals(-1, defaults.getAdChoicesPlacement());
        assertEquals(0, defaults.getImageOrientation());
        assertFalse(defaults.getRequestMultipleImages());
        assertEquals(1, defaults.getMediaAspectRatio());
        assertNull(defaults.getVideoOptions());
        assertFalse(defaults.getStartMuted());

        VideoOptions options = new VideoOptions();
        AdConfig set = builder.setCustomControls(true).setAdChoicesPlacement(3).setImageOrientation(2)
                .setRequestMultipleImages(true).setMediaAspectRatio(4).setVideoOptions(options)
                .setStartMuted(true).build();
        assertTrue(set.getCustomControls());
        assertEquals(3, set.getAdChoicesPlacement());
        assertEquals(2, set.getImageOrientation());
        assertTrue(set.getRequestMultipleImages());
        assertEquals(4, set.getMediaAspectRatio());
        assertSame(options, set.getVideoOptions());
        assertTrue(set.getStartMuted());
        assertEquals(-1, defaults.getAdChoicesPlacement());
    }
}
