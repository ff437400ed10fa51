/*
 * On release it plays sound 3 when soundOn is set, then stores screen.selectedIndex as
 * selectedPrimary or selectedSecondary. Levels and coins stay untouched, unlike in
 * BuyItemListener, which also equips but only after paying.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

/**
 * Equips the selected item in the slot chosen by showingHeroes.
 */
final class SelectItemListener extends InputListener {
    SelectItemListener(MainMenuScreen screen) {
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
            GameConfig.selectedPrimary = screen.selectedIndex;
        } else {
            GameConfig.selectedSecondary = screen.selectedIndex;
        }
        // The save runs after either branch, so the new choice is persisted at once.
        HighScoreStore.save();
    }

    final MainMenuScreen screen;
}
