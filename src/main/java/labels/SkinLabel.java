package labels;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A Label in a skin's style, drawn at the given font scale (the callers fold ScreenScale.unitScale
 * into it).
 */
public class SkinLabel extends Label {
    public SkinLabel(CharSequence text, Skin skin, String styleName, float fontScale) {
        super(text, skin, styleName);
        setFontScale(fontScale);
    }

    public SkinLabel(CharSequence text, Skin skin, String styleName, float fontScale, int align) {
        this(text, skin, styleName, fontScale);
        setAlignment(align);
    }
}
