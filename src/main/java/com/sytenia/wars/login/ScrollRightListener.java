/*
 * Steps the hero list one entry to the right, moving the scroll forward by 0.32 and refreshing the
 * buttons with true. The bound is heroCount - 1: with 4 heroes the index stops at 3, which is
 * three taps from 0 and a scroll of 0.96.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class ScrollRightListener extends InputListener {
    ScrollRightListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameConfig.playSound(3);
        if (screen.listIndex < GameConfig.heroCount - 1) {
            screen.listIndex++;
            screen.panelScroll.setScrollPercentX(screen.panelScroll.getScrollPercentX() + 0.32f);
            screen.updateItemButtons(true, screen.listIndex);
        }
    }

    final MainMenuScreen screen;
}
