package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Drives the list scroll to the selected entry, at 0.32 per entry.
 */
final class ScrollAnimator extends Actor {
    ScrollAnimator(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void draw(SpriteBatch batch, float alpha) {
        // Keep scrolling the list to the selected entry until it is reached
        if (screen.scrollPending) {
            // For entry 2 the target is 0.64. The flag clears once the read-back value is within
            // 0.001 of that target, which allows for float rounding.
            screen.panelScroll.setScrollPercentX(screen.listIndex * 0.32f);
            if (Math.abs(screen.panelScroll.getScrollPercentX() - screen.listIndex * 0.32f) < 0.001f) {
                screen.scrollPending = false;
            }
        }
    }

    final MainMenuScreen screen;
}
