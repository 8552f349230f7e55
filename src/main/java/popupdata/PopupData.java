package popupdata;

/**
 * What a popup is shown with: the save that its presenter reads.
 */
public class PopupData {
    public Object saveGame;

    public PopupData(Object saveGame) {
        this.saveGame = saveGame;
    }
}
