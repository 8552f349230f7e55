/*
 * Shows the main image of a MediaContent as a single ImageView that fills this FrameLayout.
 */
package ads2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import media.MediaContent;

public class MediaView
        extends FrameLayout {
    private ImageView.ScaleType scaleType;


    public MediaView(Context context) {
        super(context);


    }


    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // Only setMediaContent reads this, so a new scale type takes effect at the next content
        // set; null keeps the ImageView's default.
        this.scaleType = scaleType;
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Clears the previous image so repeated calls never stack views.
        removeAllViews();
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(mediaContent.getMainImage());
        if (this.scaleType != null) {
            image.setScaleType(this.scaleType);
        }
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
