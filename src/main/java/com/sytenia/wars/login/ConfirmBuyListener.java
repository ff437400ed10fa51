/*
 * Confirms buying the item whose index was fixed at construction, comparing its price in
 * GameConfig.itemPrices with coins. On release it plays sound 3 if soundOn is set. It then either
 * shows the low-coins message and leaves the dialog open, or closes the dialog and hands the index
 * and the remaining balance to GameConfig.buyItem.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class ConfirmBuyListener extends InputListener {
    ConfirmBuyListener(MainMenuScreen screen, int itemIndex) {
        this.screen = screen;
        this.itemIndex = itemIndex;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (HighScoreStore.soundOn) {
            GameConfig.sounds[3].play();
        }
        if (GameConfig.coins < GameConfig.itemPrices[itemIndex]) {
            screen.showMessage("Low coins,please charge and buy!");
        } else {
            screen.closeBuyDialog();
            // The balance is computed here rather than deducted: 500 coins and a price of 120 pass
            // 380.
            GameConfig.buyItem(itemIndex, GameConfig.coins - GameConfig.itemPrices[itemIndex]);
        }
    }

    final MainMenuScreen screen;
    private final int itemIndex;
}
