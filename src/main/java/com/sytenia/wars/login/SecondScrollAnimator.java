package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Scrolls the list to the selected entry at 0.32 per entry, as ScrollAnimator does.
 */
final class SecondScrollAnimator extends Actor {
    SecondScrollAnimator(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void draw(SpriteBatch batch, float alpha) {
        // Keep scrolling the list to the selected entry until it is reached
        if (screen.scrollPending) {
            // For entry 3 the target is 0.96. The flag clears once within 0.001 of it.
            screen.panelScroll.setScrollPercentX(screen.listIndex * 0.32f);
            if (Math.abs(screen.panelScroll.getScrollPercentX() - screen.listIndex * 0.32f) < 0.001f) {
                screen.scrollPending = false;
            }
        }
    }

    final MainMenuScreen screen;
}
