/*
 * Leaves the round. On release it plays sound 3 if soundOn is set and clears the bonus round and
 * its delay, as CancelListener does. It also resets screen.starCount to 0 before sliding the panel
 * out.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class QuitRoundListener extends InputListener {
    QuitRoundListener(MainMenuScreen screen) {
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
        GameConfig.bonusDelay = 0.0f;
        GameConfig.bonusRound = false;
        screen.starCount = 0;
        screen.slideOut();
    }

    final MainMenuScreen screen;
}
