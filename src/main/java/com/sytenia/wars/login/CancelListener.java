/*
 * Closes the panel without a bonus round. When the press is released it plays sound 3 if soundOn
 * is set, clears bonusDelay and bonusRound, and then calls screen.slideOut().
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class CancelListener extends InputListener {
    CancelListener(MainMenuScreen screen) {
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
        // These two lines undo what StartRoundListener sets, the random delay and the bonus flag,
        // before the panel slides out.
        GameConfig.bonusDelay = 0.0f;
        GameConfig.bonusRound = false;
        screen.slideOut();
    }

    final MainMenuScreen screen;
}
