/*
 * Buys the entry at screen.selectedIndex when the press is released. When showingHeroes is true it
 * uses primaryPrices and primaryLevels, and otherwise secondaryPrices and secondaryLevels. If
 * coins are short it only shows a message. Otherwise it deducts the price, sets the level to 1,
 * equips the entry, saves, and refreshes the item buttons.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class BuyItemListener extends InputListener {
    BuyItemListener(MainMenuScreen screen) {
        this.screen = screen;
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
        if (screen.showingHeroes) {
            // A price equal to the coin count is accepted: with 300 coins and a price of 300,
            // coins drop to 0.
            if (GameConfig.coins < GameConfig.primaryPrices[screen.selectedIndex]) {
                screen.showMessage("Low coins,please charge and buy!");
            } else {
                GameConfig.coins -= GameConfig.primaryPrices[screen.selectedIndex];
                // Level 1 is the starting level, which UpgradeListener then prices at 100 coins
                // for the next step. The save runs before updateItemButtons, so the stored coins
                // already match the refreshed buttons.
                GameConfig.primaryLevels[screen.selectedIndex] = 1;
                GameConfig.selectedPrimary = screen.selectedIndex;
                HighScoreStore.save();
                screen.updateItemButtons(true, screen.selectedIndex);
            }
        } else {
            if (GameConfig.coins < GameConfig.secondaryPrices[screen.selectedIndex]) {
                screen.showMessage("Low coins,please charge and buy!");
            } else {
                GameConfig.coins -= GameConfig.secondaryPrices[screen.selectedIndex];
                GameConfig.secondaryLevels[screen.selectedIndex] = 1;
                GameConfig.selectedSecondary = screen.selectedIndex;
                HighScoreStore.save();
                screen.updateItemButtons(false, screen.selectedIndex);
            }
        }
    }

    final MainMenuScreen screen;
}
