/*
 * Raises the level of the selected entry by one, paid in coins. showingHeroes picks the primary
 * arrays, and otherwise the secondary ones are used. Each branch first checks the level against
 * its maximum and then the coins against the cost, showing a message when either check fails. Only
 * a successful upgrade is saved.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class UpgradeListener extends InputListener {
    UpgradeListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameConfig.playSound(3);
        // An upgrade costs the current level times 100 coins
        if (screen.showingHeroes) {
            // A level equal to the maximum is refused, so this path never raises a level past
            // primaryMaxLevels.
            if (GameConfig.primaryLevels[screen.selectedIndex] < GameConfig.primaryMaxLevels[screen.selectedIndex]) {
                // Going from level 3 to 4 costs 300 coins; exactly 300 coins is enough and leaves
                // 0.
                if (GameConfig.coins < GameConfig.primaryLevels[screen.selectedIndex] * 100) {
                    screen.showMessage("Low coins,please charge and buy!");
                } else {
                    GameConfig.coins -= GameConfig.primaryLevels[screen.selectedIndex] * 100;
                    GameConfig.primaryLevels[screen.selectedIndex]++;
                    HighScoreStore.save();
                }
            } else {
                screen.showMessage("Reached max level!");
            }
        } else if (GameConfig.secondaryLevels[screen.selectedIndex] < GameConfig.secondaryMaxLevels[screen.selectedIndex]) {
            if (GameConfig.coins < GameConfig.secondaryLevels[screen.selectedIndex] * 100) {
                screen.showMessage("Low coins,please charge and buy!");
            } else {
                GameConfig.coins -= GameConfig.secondaryLevels[screen.selectedIndex] * 100;
                GameConfig.secondaryLevels[screen.selectedIndex]++;
                HighScoreStore.save();
            }
        } else {
            screen.showMessage("Reached max level!");
        }
    }

    final MainMenuScreen screen;
}
