/*
 * Steps the hero list one entry to the left. listIndex drops by one, the scroll moves back by
 * 0.32, and the buttons are refreshed for the hero list (true). At index 0 only the sound plays.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class ScrollLeftListener extends InputListener {
    ScrollLeftListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameConfig.playSound(3);
        if (screen.listIndex > 0) {
            screen.listIndex--;
            // Each entry spans 0.32 of the scroll range, so a list scrolled to 0.64 moves back to
            // 0.32.
            screen.panelScroll.setScrollPercentX(screen.panelScroll.getScrollPercentX() - 0.32f);
            screen.updateItemButtons(true, screen.listIndex);
        }
    }

    final MainMenuScreen screen;
}
