package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the main menu HUD (drawHud).
 */
final class OverlayActor extends Actor {
        OverlayActor(MainMenuScreen screen) {
            this.screen = screen;
        }
        @Override
        public final void draw(SpriteBatch batch, float alpha) {
            // Opaque white so the HUD is not drawn with a leftover tint or alpha.
            batch.setColor(1, 1, 1, 1);
            screen.drawHud(batch);
        }
        final MainMenuScreen screen;
    }
