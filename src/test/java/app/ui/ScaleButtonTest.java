/*
 * Checks the press animation of a scale button on a headless stage. While held, the button shrinks
 * to the given factor with transform on. After release it grows back to full size over a few
 * frames and turns transform off again.
 */
package app.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.junit.Test;

import popup.PopupTestKit;

import static org.junit.Assert.*;

public class ScaleButtonTest {
    @Test
    public void aPressedButtonShrinksAndSpringsBackOnRelease() throws Exception {
        PopupTestKit.init();
        Stage stage = new Stage(new ScreenViewport(), PopupTestKit.batch());
        ScaleButton button = new ScaleButton(PopupTestKit.skin(), "button_play", "play", 0.9f);
        button.setPosition(100, 100);
        stage.addActor(button);
        // Stage point (150, 140) lies inside the button at (100, 100), whose skin region is 100 by
        // 80; the point is turned into screen coordinates for the touch events.
        Vector2 at = stage.stageToScreenCoordinates(new Vector2(150, 140));

        stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        PopupTestKit.frames(stage, 0.2f);
        assertEquals(0.9f, button.getScaleX(), 0.001f);
        assertEquals(0.9f, button.getScaleY(), 0.001f);
        assertTrue(button.isTransform());

        stage.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        PopupTestKit.sleep(0.15f); // the click listener shows a press for 0.1 s
        PopupTestKit.frames(stage, 0.05f);
        // Midway through the spring-back, the scale is above the pressed value but not yet back at
        // 1.
        assertTrue(button.getScaleX() > 0.9f && button.getScaleX() != 1f);
        PopupTestKit.frames(stage, 0.2f);
        assertEquals(1f, button.getScaleX(), 0.001f);
        assertFalse(button.isTransform());
    }
}
