/*
 * Opens help through LoginScreen.showHelp when a press on menu button 3 is released inside it.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OptionThreeClickListener extends InputListener {
    final LoginScreen screen;

    OptionThreeClickListener( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }

    /**
     * Claiming the press here is what makes the release reach touchUp.
     */
    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Edges count as outside, so a release at exactly the button's width is ignored.
        if ((x <= 0.0F) || (x >= this.screen.menuButtons[3].getWidth()) || (y <= 0.0F) || (y >= this.screen.menuButtons[3].getHeight()))
            return;
        LoginScreen.showHelp( this.screen );
    }
}
