/*
 * Drives the shop popup, where the player buys or picks a bird skin with saved coins. onData fills
 * the view from the SaveGame and the price list, then puts the widgets in their hidden pose; show
 * and hide play staggered animations and register or drop the message listener. A skin click opens
 * a buy or coins popup when the skin's flag is "0"; when message 22 arrives, afterBuySkin charges
 * the price, selects the skin and stores its flag. skinToBuyIndex carries the chosen skin from
 * buySkin to afterBuySkin.
 */
package com.evdatix.flipflapbird.ui.popups.presenter;

import com.badlogic.gdx.utils.Timer;
import com.evdatix.flipflapbird.ui.popups.view.ShopPopup;
import com.telteren.engine.ui.popup.presenter.PopupPresenter;

import app.game.GameConfig;

import app.ui2.SoundHelper;

import save.SaveGame;

import popupdata.PopupDialogData;

import animation.AnimationType;

import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegraph;

import popup.PopupManager;

public class ShopPresenter extends PopupPresenter<ShopPopup, PopupDialogData> implements Telegraph {
    private SaveGame saveGame;
    /**
     * Set by buySkin and read later by afterBuySkin, which runs from message 22, so it must still
     * hold the skin the player chose.
     */
    private int skinToBuyIndex;

    public ShopPresenter(PopupDialogData data, PopupManager popupManager) {
        super(data, popupManager);
        timeOpen = 0;
        timeClose = 0;
    }

    private void animationHide() {
        animationManager.newSequence().target(viewer).add(AnimationType.HIDE_FADE, 0.05f, 1.6f)
                .target(viewer.button_back).add(AnimationType.HIDE_FADE, 0.1f, 1f).add(AnimationType.HIDE_MOVE, 0.1f, 1f, 0, 150)
                .target(viewer.button_add_coins).add(AnimationType.HIDE_FADE, 0.15f, 1f).add(AnimationType.HIDE_MOVE, 0.15f, 1f, 0, 150)
                .target(viewer.table_coins).add(AnimationType.HIDE_FADE, 0.2f, 1f).add(AnimationType.HIDE_MOVE, 0.2f, 1f, 0, 150)
                .target(viewer.image_shop_text).add(AnimationType.HIDE_FADE, 0.3f, 1f).add(AnimationType.HIDE_MOVE, 0.3f, 1f, 0, 110);
        // The number passed to each skin button grows by 0.05 per button, e.g. button 3 gets 0.15,
        // so the buttons leave one after another.
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            animationManager.target(viewer.buttons_skins.get(i))
                    .add(AnimationType.HIDE_FADE, i * 0.05f, 1f).add(AnimationType.HIDE_MOVE, i * 0.05f, 1f, 0, -200);
        }
        animationManager.play();
    }

    /**
     * Applies the same hide steps as animationHide with all timings at zero, so the widgets start
     * in their hidden pose and animationShow has something to reveal.
     */
    private void animationOnStart() {
        animationManager.newSequence().target(viewer).add(AnimationType.HIDE_FADE, 0, 0)
                .target(viewer.button_back).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 150)
                .target(viewer.button_add_coins).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 150)
                .target(viewer.table_coins).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 150)
                .target(viewer.image_shop_text).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, 110);
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            animationManager.target(viewer.buttons_skins.get(i)).add(AnimationType.HIDE_FADE, 0, 0).add(AnimationType.HIDE_MOVE, 0, 0, 0, -200);
        }
        animationManager.play();
    }

    private void animationShow() {
        animationManager.newSequence().target(viewer).add(AnimationType.SHOW_FADE, 0.05f, 2.2f)
                .target(viewer.button_back).add(AnimationType.SHOW_FADE, 0.05f, 1.3f).add(AnimationType.SHOW_MOVE, 0.05f, 1f, 0, 0)
                .target(viewer.button_add_coins).add(AnimationType.SHOW_FADE, 0.05f, 1.3f).add(AnimationType.SHOW_MOVE, 0.05f, 1f, 0, 0)
                .target(viewer.table_coins).add(AnimationType.SHOW_FADE, 0.1f, 1.3f).add(AnimationType.SHOW_MOVE, 0.1f, 1f, 0, 0)
                .target(viewer.image_shop_text).add(AnimationType.SHOW_FADE, 0.2f, 1f).add(AnimationType.SHOW_MOVE, 0.2f, 1f, 0, 0);
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            // Skin buttons come after the header widgets: button i gets 0.4 + i * 0.05, e.g.
            // button 2 gets 0.5.
            animationManager.target(viewer.buttons_skins.get(i))
                    .add(AnimationType.SHOW_FADE, 0.4f + i * 0.05f, 1.3f).add(AnimationType.SHOW_MOVE, 0.4f + i * 0.05f, 1f, 0, 0);
        }
        animationManager.play();
    }

    private void buySkin(int i) {
        skinToBuyIndex = i;
        int cost = GameConfig.birdPrices.getValueAt(i);
        // Coins change only 0.4 s after addCoins is called, so a purchase in that window is
        // checked against the old balance. Example: price 100 with 80 coins opens CoinsPresenter
        // instead of BuyPresenter.
        if (saveGame.coins >= cost) {
            popupManager.showPopup(BuyPresenter.class, data);
        } else {
            popupManager.showPopup(CoinsPresenter.class, data);
        }
    }

    // Bought skins are stored as space-separated flags, "1" meaning bought
    private void saveBoughtPlayers() {
        String[] skins = saveGame.skinsBought.split(" ");
        skins[skinToBuyIndex] = "1";
        String flags = "";
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            flags += skins[i] + " ";
        }
        saveGame.skinsBought = flags.trim();
    }

    private void selectSkin(int i) {
        setCheckedSkin(i);
        saveGame.selectedSkin = i;
        // Sends message 15 with the skin's key from birdPrices as the extra info, so listeners get
        // a key and not the index.
        MessageManager.getInstance().dispatchMessage(15, GameConfig.birdPrices.getKeyAt(i));
    }

    private void setCheckedSkin(int i) {
        viewer.buttonGroup.checkButton(i);
        // Leaves exactly one checkmark visible, the one at index i.
        for (int j = 0; j < viewer.buttons_skins.size; j++) {
            if (j == i) {
                viewer.images_checkmarks.get(j).setVisible(true);
            } else {
                viewer.images_checkmarks.get(j).setVisible(false);
            }
        }
    }

    public void afterBuySkin() {
        // The negative price goes through the delayed addCoins, so the balance and its label drop
        // 0.4 s later.
        addCoins(-GameConfig.birdPrices.getValueAt(skinToBuyIndex));
        selectSkin(skinToBuyIndex);
        saveBoughtPlayers();
        viewer.tables_prices.get(skinToBuyIndex).setVisible(false);
    }

    @Override
    public void click(String key) {
        SoundHelper.playButtonSound();
        switch (key) {
            case "button_back":
                popupManager.hidePopup(ShopPresenter.class);
                popupManager.showPopup(StartPresenter.class, data);
                break;
            case "button_add_coins":
                popupManager.showPopup(CoinsPresenter.class, data);
                break;
            // Any key other than the two named buttons is treated as a skin click, and the skin
            // comes from the button group's checked index, not from the key.
            default:
                int checkedSkinIndex = viewer.buttonGroup.getCheckedIndex();
                String[] skins = saveGame.skinsBought.split(" ");
                if (skins[checkedSkinIndex].equals("0")) {
                    buySkin(checkedSkinIndex);
                } else {
                    selectSkin(checkedSkinIndex);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Telegram msg) {
        switch (msg.message) {
            case 5:
                addCoins(50);
                break;
            case 22:
                afterBuySkin();
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    public void hide() {
        animationHide();
        // animationHide must run first so that getDuration gives the length of the hide sequence
        // just queued.
        timeClose = animationManager.getDuration();
        super.hide();
        // Listeners exist only between show and hide, so coin and purchase messages are ignored
        // while the shop is closed.
        MessageManager.getInstance().removeListener(this, 5, 22);
    }

    @Override
    protected void onData() {
        saveGame = (SaveGame) data.saveGame;
        viewer.label_coins.setText("" + saveGame.coins);
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            viewer.labels_prices.get(i).setText("" + GameConfig.birdPrices.getValueAt(i));
        }

        // A "0" flag shows the skin's price table and any other flag hides it.
        String[] skins = saveGame.skinsBought.split(" ");
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            if (skins[i].equals("0")) {
                viewer.tables_prices.get(i).setVisible(true);
            } else {
                viewer.tables_prices.get(i).setVisible(false);
            }
        }
        setCheckedSkin(saveGame.selectedSkin);
        viewer.layout();
        viewer.invalidate();

        super.onData();

        // Each widget the sequences target is registered here, before animationOnStart queues its
        // first sequence.
        animationManager.register(viewer);
        animationManager.register(viewer.button_back);
        animationManager.register(viewer.button_add_coins);
        animationManager.register(viewer.table_coins);
        animationManager.register(viewer.image_shop_text);
        for (int i = 0; i < viewer.buttons_skins.size; i++) {
            animationManager.register(viewer.buttons_skins.get(i));
        }
        animationOnStart();
    }

    @Override
    public void onUpdate(float deltaTime) {

    }

    @Override
    public void show() {
        animationShow();
        timeOpen = animationManager.getDuration();
        super.show();
        MessageManager.getInstance().addListeners(this, 5, 22);
    }

    private void addCoins(final int count) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Reads the balance when the task runs, not when addCoins is called, so several
                // queued calls all add up. Example: 120 coins and addCoins(-100) animate the label
                // from 120 to 20 and store 20.
                int from = saveGame.coins;
                int to = saveGame.coins + count;
                animationManager.animateNumber(viewer.label_coins, from, to, viewer.label_coins_fontScale);
                saveGame.coins = to;
            }
        }, 0.4f);
    }
}
