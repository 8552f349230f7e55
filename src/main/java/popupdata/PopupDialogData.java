package popupdata;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Popup data with the skin that every view builds from.
 */
public class PopupDialogData extends PopupData {
    public Skin skin;

    public PopupDialogData(Skin skin, Object saveGame) {
        super(saveGame);
        this.skin = skin;
    }
}
