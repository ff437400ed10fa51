/*
 * Returns from the shop to the upgrade view by calling screen.showUpgrades() on release. touchDown
 * returns true so the release reaches this listener, and no sound is played.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShopBackListener extends InputListener {
    ShopBackListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        screen.showUpgrades();
    }

    final MainMenuScreen screen;
}
