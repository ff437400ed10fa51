/*
 * Draws the purchase confirmation for the one item chosen by the itemIndex given at construction:
 * a panel frame, the item's icon inside frame 4, then its name, description and price centred on
 * the screen. The same index reads GameConfig.itemIcons, itemNames, itemDescriptions and
 * itemPrices, so it must be valid for all four arrays.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

final class BuyDialogActor extends Actor {
    BuyDialogActor(MainMenuScreen screen, int itemIndex) {
        this.screen = screen;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void draw(SpriteBatch batch, float alpha) {
        // The panel spans the full screen width, from y 180 to y 580.
        screen.panelFrame.draw(batch, 0.0f, 180.0f, GameConfig.screenWidth, 400.0f);
        batch.draw(GameConfig.iconFrames[4], GameConfig.screenWidth / 2 - 37, 420.0f);
        // The icon sits 5 px right of and 9 px above the frame drawn at x = screenWidth / 2 - 37
        // and y 420; on a 480-wide screen the frame is at x 203 and the icon at x 208.
        batch.draw(GameConfig.itemIcons[itemIndex], GameConfig.screenWidth / 2 - 37 + 5, 429.0f);
        GameConfig.font.setColor(0.92156863f, 0.92156863f, 1.0f, 1.0f);
        // A wrap width of 0 with CENTER alignment centres each line on x = screenWidth / 2. The
        // name is drawn in pale blue-white, and the description and price below it in a stronger
        // blue.
        GameConfig.font.drawMultiLine(batch, GameConfig.itemNames[itemIndex], GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 + 5, 0.0f, BitmapFont.HAlignment.CENTER);
        GameConfig.font.setColor(0.25490198f, 0.8039216f, 1.0f, 1.0f);
        GameConfig.font.drawMultiLine(batch, GameConfig.itemDescriptions[itemIndex], GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 - 30, 0.0f, BitmapFont.HAlignment.CENTER);
        GameConfig.font.drawMultiLine(batch, "Cost " + GameConfig.itemPrices[itemIndex] + " coins,buy?", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 - 80, 0.0f, BitmapFont.HAlignment.CENTER);
    }

    final MainMenuScreen screen;
    private final int itemIndex;
}
