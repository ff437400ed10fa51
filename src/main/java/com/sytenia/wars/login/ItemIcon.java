/*
 * Draws one popup panel at x 0, at the given y and with the given size, with an optional badge on
 * top; a negative badgeIndex draws no badge. While the root of screen.panelStage sits at y 0, it
 * also draws a full-screen overlay behind the panel and raises the shared screen.fadeTime, so the
 * overlay fades in over successive draws.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

final class ItemIcon extends Actor {
    ItemIcon(MainMenuScreen screen, int offsetY, int width, int height, int badgeIndex) {
        this.screen = screen;
        offsetX = 0;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.badgeIndex = badgeIndex;
    }

    @Override
    public final void draw(SpriteBatch batch, float alpha) {
        // Fade in the popup background while the popup stage is in place
        if (screen.panelStage.getRoot().getY() == 0) {
            // fadeTime rises by 0.05 per draw and is clamped at 1, so starting from 0 it reaches
            // full opacity after 20 draws.
            batch.setColor(1.0f, 1.0f, 1.0f, screen.fadeTime);
            if (screen.fadeTime < 1.0f) {
                screen.fadeTime += 0.05f;
                if (screen.fadeTime > 1.0f) {
                    screen.fadeTime = 1.0f;
                }
            }
            batch.draw(GameConfig.overlayBackground, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        screen.panelFrame.draw(batch, offsetX, offsetY, width, height);
        if (badgeIndex >= 0) {
            // The badge frame and the icon are both centred horizontally on the panel. The frame's
            // bottom edge sits 20 px below the panel top and the icon's 12 px below, so the icon
            // is 8 px higher.
            batch.draw(GameConfig.badgeFrames[0], offsetX + width / 2 - GameConfig.badgeFrames[0].getRegionWidth() / 2, offsetY + height - 20);
            batch.draw(GameConfig.badgeIcons[badgeIndex], offsetX + width / 2 - GameConfig.badgeIcons[badgeIndex].getRegionWidth() / 2, offsetY + height - 12);
        }
    }

    final MainMenuScreen screen;
    private final int offsetX;
    private final int offsetY;
    private final int width;
    private final int height;
    private final int badgeIndex;
}
