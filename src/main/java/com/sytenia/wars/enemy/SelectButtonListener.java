/*
 * Switches the shop to this button's tab when a touch on it ends, with a click sound if sound is
 * on.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

/**
 * Input listener for a {@link SelectButton}.
 */
final class SelectButtonListener extends InputListener {

    final SelectButton owner;

    SelectButtonListener(SelectButton owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float localX, float localY,
                                   int pointer, int button) {
        // Returning true makes touchUp arrive.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float localX, float localY,
                               int pointer, int button) {
        if (HighScoreStore.soundOn) {
            GameConfig.sounds[3].play();
        }
        // There is no position or cancel check, so any release after a press on the button
        // switches tabs.
        owner.shop.listType = owner.index;
        owner.shop.refreshItemList();
    }
}
