package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;

public class RadioButtonGroup extends ButtonGroup<Button> {
   /**
    * Checks the button at an index; under ButtonGroup's default one-checked limit the previous one
    * is unchecked.
    */
   public void checkButton(int index) {
      this.getButtons().get(index).setChecked(true);
   }
}
