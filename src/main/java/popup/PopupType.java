/*
 * Maps each popup kind to the presenter class that serves it. Every constant overrides
 * createPresenter to build its own presenter, passing the manager through and casting the data to
 * PopupDialogData. PopupManager.createPopup calls it with null data, which the cast lets through.
 */
package popup;

import com.evdatix.flipflapbird.ui.popups.presenter.BuyPresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.CoinsPresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.GameOverPresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.GamePlayPresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.PausePresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.SettingsPresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.ShopPresenter;
import com.evdatix.flipflapbird.ui.popups.presenter.StartPresenter;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;
import popupdata.PopupData;
import popupdata.PopupDialogData;

public enum PopupType {
    /**
     * Adding a popup kind means adding a constant here with its own createPresenter body, because
     * the method is abstract and each constant must implement it.
     */
    START{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new StartPresenter((PopupDialogData) popupData, popupManager);
        }
    },
    GAMEPLAY{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new GamePlayPresenter((PopupDialogData) popupData, popupManager);
        }
    },
    PAUSE{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new PausePresenter((PopupDialogData) popupData, popupManager);
        }
    },
    SETTINGS{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new SettingsPresenter((PopupDialogData) popupData, popupManager);
        }
    },
    GAMEOVER{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new GameOverPresenter((PopupDialogData) popupData, popupManager);
        }
    },
    SHOP{
        @Override
        public ShopPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new ShopPresenter((PopupDialogData) popupData, popupManager);
        }
    },
    COINS{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new CoinsPresenter((PopupDialogData) popupData, popupManager);
        }
    },
    BUY{
        @Override
        public PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager) {
            return new BuyPresenter((PopupDialogData) popupData, popupManager);
        }
    };
    /**
     * Data that is not null and not a PopupDialogData makes the cast in each constant throw
     * ClassCastException.
     */
    public abstract PopupPresenter createPresenter(PopupData popupData, PopupManager popupManager);


}
