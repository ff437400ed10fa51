/*
 * Starts a bonus round on release. It resets roundTime and saves, sets bonusRound, and plays sound
 * 3 if soundOn is set. It then draws a random bonusDelay, clears roundFinished and progress, and
 * asks the screen for action buttons set 0.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class StartRoundListener extends InputListener {
    StartRoundListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameConfig.roundTime = 0.0f;HighScoreStore.save();
        GameConfig.bonusRound = true;
        if (HighScoreStore.soundOn) {
            GameConfig.sounds[3].play();
        }
        // The delay is drawn uniformly between 3.0 and 8.0; CancelListener and QuitRoundListener
        // reset it to 0.
        GameConfig.bonusDelay = MathUtils.random(3.0f, 8.0f);

        GameConfig.roundFinished = false;
        GameConfig.progress = 0.0f;
        screen.showActionButtons(0);
    }

    final MainMenuScreen screen;
}
