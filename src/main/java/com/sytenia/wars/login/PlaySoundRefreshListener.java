/*
 * Dismisses the buy dialog without buying. On release it plays sound 3 when soundOn is set and
 * calls screen.closeBuyDialog(), the same close that ConfirmBuyListener uses after a successful
 * purchase.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class PlaySoundRefreshListener extends InputListener {
    PlaySoundRefreshListener(MainMenuScreen screen) {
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
        screen.closeBuyDialog();
    }

    final MainMenuScreen screen;
}
