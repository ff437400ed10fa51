/*
 * Fills the whole screen with GameConfig.menuBackground on every draw. It resets the batch colour
 * to opaque white first, so no tint or alpha left by an earlier draw carries over.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

final class BackgroundDrawer extends Actor {
    BackgroundDrawer(MainMenuScreen screen) {
        this.screen = screen;
    }
    @Override
    public final void draw(SpriteBatch batch, float alpha) {
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        batch.draw(GameConfig.menuBackground, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    final MainMenuScreen screen;
}
