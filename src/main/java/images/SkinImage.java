package images;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.ui2.ScreenScale;

/**
 * An Image of a skin drawable, sized to the drawable's region times ScreenScale.unitScale.
 */
public class SkinImage extends Image {
    public SkinImage(Skin skin, String drawableName) {
        super(skin, drawableName);
        setSize(getPrefWidth() * ScreenScale.unitScale, getPrefHeight() * ScreenScale.unitScale);
    }
}
