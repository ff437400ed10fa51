/*
 * Forwards a completed tap on menu button 5 of the owning LoginScreen to
 * PlatformActions.onOptionFive.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.actions.PlatformActions;

final class OptionFiveClickListener extends InputListener {
    final LoginScreen screen;

    OptionFiveClickListener( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }


    /**
     * Returning true claims the press, so touchUp is delivered for this pointer.
     */
    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Coordinates are local to the button and the bounds are exclusive, so a release on or
        // past an edge, such as x = 0, does nothing.
        if ((x <= 0.0F) || (x >= this.screen.menuButtons[5].getWidth()) || (y <= 0.0F) || (y >= this.screen.menuButtons[5].getHeight()))
            return;
        PlatformActions.onOptionFive();
    }
}
