/*
 * Draws one shop card for the power pack at index from the shared GameConfig fonts and regions: a
 * backdrop, a centred title with the pack amount, an icon, the pack text, a buy button and the
 * price beside a coin icon. PowerBuyListener sets pressed and makes the purchase; draw only reads
 * pressed to choose the button image.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.login.MainMenuScreen;

/**
 * UI actor representing one purchasable power pack on the shop screen.
 */
public final class PowerBuyActor extends Actor {

    /**
     * 0 when idle and 1 while the buy button is held; draw adds 10 to it to pick uiRegions[10] or
     * uiRegions[11].
     */
    int pressed;
    MainMenuScreen shop;
    int index;

    public PowerBuyActor(MainMenuScreen shop, int index) {
        this.shop = shop;
        this.index = index;
        // PowerBuyListener bounds its touch strip with getWidth, so this width also sets where a
        // purchase can be triggered.
        setSize(224.0F, 323.0F);
        addListener(new PowerBuyListener(this));
    }

    /**
     * Rendered pixel width of the price, used to centre the coin icon and price together as one
     * group.
     */
    private static float measureWidth(int value) {
        return GameConfig.priceFont.getBounds(String.valueOf(value)).width;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(GameConfig.uiRegions[9], 10.0F + getX(), 50.0F + getY());

        GameConfig.textFont.setColor(0.25490198F, 0.8039216F, 1.0F, 1.0F);
        GameConfig.textFont.drawMultiLine(
                batch,
                "Buy " + GameConfig.powerPackAmounts[index] + " powers",
                getX() + getWidth() / 2.0F - 5.0F,
                getY() + getHeight() - 50.0F,
                0.0F,
                HAlignment.CENTER);

        batch.draw(GameConfig.iconRegions[7],
                getX() + getWidth() / 2.0F - 5.0F - GameConfig.iconRegions[7].getRegionWidth() / 2,
                195.0F + getY() - GameConfig.iconRegions[7].getRegionHeight() / 2,
                GameConfig.iconRegions[7].getRegionWidth(),
                GameConfig.iconRegions[7].getRegionHeight());

        GameConfig.textFont.drawMultiLine(batch, GameConfig.powerPackTexts[index],
                35.0F + getX(), 110.0F + getY());

        // Positioned by the width of uiRegions[10] in both states; the integer division by 2 drops
        // any half pixel.
        batch.draw(GameConfig.uiRegions[pressed + 10],
                getX() + getWidth() / 2.0F - GameConfig.uiRegions[10].getRegionWidth() / 2 - 5.0F,
                getY());

        // Icon and price share the button's spare width evenly: a 130 px button, a 40 px price and
        // a 30 px reserved icon width (from iconRegions[9]) give (130 - 40 - 30) / 2 = 30 px
        // before the icon.
        batch.draw(GameConfig.iconRegions[8],
                getX() + getWidth() / 2.0F
                        - GameConfig.uiRegions[10].getRegionWidth() / 2 - 5.0F
                        + (GameConfig.uiRegions[10].getRegionWidth()
                           - measureWidth(GameConfig.powerPackPrices[index])
                           - GameConfig.iconRegions[9].getRegionWidth()) / 2.0F,
                getY() + 23.0F - GameConfig.iconRegions[9].getRegionHeight() / 2);

        // Starts just after the reserved icon width, 60 px into the button in that example, which
        // leaves 30 px free on the right.
        GameConfig.priceFont.drawMultiLine(batch, "" + GameConfig.powerPackPrices[index],
                getX() + getWidth() / 2.0F
                        - GameConfig.uiRegions[10].getRegionWidth() / 2 - 5.0F
                        + (GameConfig.uiRegions[10].getRegionWidth()
                           - measureWidth(GameConfig.powerPackPrices[index])
                           - GameConfig.iconRegions[9].getRegionWidth()) / 2.0F
                        + GameConfig.iconRegions[9].getRegionWidth(),
                getY() + 37.0F);
    }
}
