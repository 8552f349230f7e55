/*
 * Supplies the drawable shown as a piece of media's main image.
 */
package media;

import android.graphics.drawable.Drawable;

public interface MediaContent {

    Drawable getMainImage();
}
