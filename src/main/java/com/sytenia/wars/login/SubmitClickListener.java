/*
 * Starts the game from menu button 0 of the owning LoginScreen. A release inside the button plays
 * a sound and calls LoginScreen.enterGame directly, with no check of the account or password
 * fields.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class SubmitClickListener extends InputListener {
    final LoginScreen screen;

    SubmitClickListener( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }


    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // A release outside the exclusive local bounds returns before the sound plays.
        if ((x <= 0.0F) || (x >= this.screen.menuButtons[0].getWidth()) || (y <= 0.0F) || (y >= this.screen.menuButtons[0].getHeight()))
            return;
        GameConfig.playSound(3);
        LoginScreen.enterGame(this.screen);
    }
}
