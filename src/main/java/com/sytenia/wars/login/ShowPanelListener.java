/*
 * Opens the shop in unlock mode. On release it sets screen.unlockMode before calling showShop(),
 * so the flag is already true when showShop runs.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShowPanelListener extends InputListener {
    ShowPanelListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        screen.unlockMode = true;
        screen.showShop();
    }

    final MainMenuScreen screen;
}
