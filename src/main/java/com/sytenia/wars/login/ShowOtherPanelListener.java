/*
 * touchDown claims the press so the release is routed here, and touchUp then calls
 * screen.showEnergyShop(). The screen field is used only for that call.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Opens the energy shop with no sound and no state change.
 */
final class ShowOtherPanelListener extends InputListener {
    ShowOtherPanelListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        screen.showEnergyShop();
    }

    final MainMenuScreen screen;
}
