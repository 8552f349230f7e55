package stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The scene2d stage that PopupManager adds its viewers to.
 */
public class PopupStage extends Stage {
    public PopupStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }
}
