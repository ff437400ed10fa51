/*
 * Closes the login screen's dialog: claiming the press in touchDown routes the matching release to
 * touchUp, which plays a sound and clears the screen's dialogOpen flag.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class CancelClickListener extends InputListener {
    final LoginScreen screen;

    CancelClickListener( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }


    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    /**
     * This runs on release wherever the pointer ends up, because no bounds check is made here.
     */
    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        GameConfig.playSound(3);
        this.screen.dialogOpen = false;
    }
}
