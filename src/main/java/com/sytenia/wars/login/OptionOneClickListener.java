/*
 * Reports a completed tap on menu button 1 by passing 5 to the game's platform callbacks when they
 * are set.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.GalaxyWarsGame;

final class OptionOneClickListener extends InputListener {
    final LoginScreen screen;

    OptionOneClickListener( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // touchUp also fires when the finger slides off before lifting. This check drops such
        // releases and keeps only those strictly inside the button.
        if ((x <= 0.0F) || (x >= this.screen.menuButtons[1].getWidth()) || (y <= 0.0F) || (y >= this.screen.menuButtons[1].getHeight()))
            return;
        // With no callbacks registered, the tap is ignored.
        if (GalaxyWarsGame.platformCallbacks != null) {
            GalaxyWarsGame.platformCallbacks.onValue(5);
        }
    }
}
