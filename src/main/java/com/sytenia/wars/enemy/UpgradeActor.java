/*
 * Draws one upgrade entry across the full screen width: two stat bars, the upgrade name with
 * either a Locked label or its level, a (Used) tag, the cost or Max Level, a description, and an
 * animated weapon preview under a particle effect. Apart from the animation clock and the particle
 * effect, every value comes from GameConfig, so each frame shows current data. UpgradeListener
 * changes GameConfig.selectedSecondary, which the (Used) tag reads.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.login.MainMenuScreen;

/**
 * UI actor representing one upgrade entry on the shop/upgrade screen.
 */
public final class UpgradeActor extends Actor {

    int pressed;
    /**
     * Seconds of preview animation, advanced by the frame delta on each draw.
     */
    float animTime;
    /**
     * Taken from GameConfig.effectPool on the first draw and kept for the actor's lifetime.
     */
    ParticleEffect effect;
    MainMenuScreen shop;
    int index;

    public UpgradeActor(MainMenuScreen shop, int index) {
        this.shop = shop;
        this.index = index;
        // UpgradeListener centres its button strip on getWidth, so this width also places the
        // touch area.
        setSize(GameConfig.screenWidth, 323.0F);
        addListener(new UpgradeListener(this));
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // Draw the two stat bars in the upper portion
        for (int i = 0; i < 2; i++) {
            // Stat names use whatever colour the shared font holds on entry, normally the blue set
            // at the end of the previous draw.
            GameConfig.textFont.drawMultiLine(
                    batch,
                    GameConfig.statNames[i + 1],
                    getX() + 55.0F,
                    getY() + getHeight() - 2.0F - i * 30,
                    0.0F,
                    HAlignment.RIGHT);

            // Row i sits 30 px below row 0; uiRegions[5] lies under the fill stretched from
            // uiRegions[8].
            batch.draw(GameConfig.uiRegions[5],
                    60.0F + getX(),
                    getY() + getHeight() - 20.0F - i * 30);

            if (i == 0) {
                // Fill length is 138 px scaled by the stat over its maximum: a stat of 30 with a
                // maximum of 60 gives 69 px.
                batch.draw(GameConfig.uiRegions[8],
                        getX() + 60.0F,
                        getY() + getHeight() - 20.0F - 0.0F,
                        138.0F * GameConfig.getStat(false, index, 1) / GameConfig.firstStatMax[index],
                        17.0F);
            } else {
                batch.draw(GameConfig.uiRegions[8],
                        getX() + 60.0F,
                        getY() + getHeight() - 20.0F - 30.0F,
                        138.0F * GameConfig.getStat(false, index, 2) / GameConfig.secondStatMax[index],
                        17.0F);
            }
        }

        // Level / locked status
        if (GameConfig.secondaryLevels[index] <= 0) {
            // Locked: show the name and a red "Locked" label
            GameConfig.textFont.drawMultiLine(
                    batch,
                    GameConfig.upgradeNames[index],
                    getX() + getWidth() - 130.0F,
                    getY() + getHeight() - 5.0F,
                    0.0F,
                    HAlignment.RIGHT);
            // The name above used the incoming colour; red stays on the shared font until the
            // reset before the description.
            GameConfig.textFont.setColor(Color.RED);
            GameConfig.textFont.drawMultiLine(
                    batch, "Locked",
                    getX() + getWidth() - 130.0F,
                    getY() + getHeight() - 35.0F,
                    0.0F,
                    HAlignment.RIGHT);
        } else {
            // A level of 1 or more counts as unlocked.
            GameConfig.textFont.drawMultiLine(
                    batch,
                    GameConfig.upgradeNames[index],
                    getX() + getWidth() - 130.0F,
                    getY() + getHeight() - 5.0F,
                    0.0F,
                    HAlignment.RIGHT);

            GameConfig.textFont.drawMultiLine(
                    batch,
                    "Level:" + GameConfig.secondaryLevels[index],
                    getX() + getWidth() - 130.0F,
                    getY() + getHeight() - 35.0F,
                    0.0F,
                    HAlignment.RIGHT);

            // "(Used)" tag when this upgrade is the active selection
            GameConfig.textFont.setColor(Color.GREEN);
            // The empty string keeps the call unconditional while drawing nothing for an entry
            // that is not selected.
            GameConfig.textFont.drawMultiLine(
                    batch,
                    index == GameConfig.selectedSecondary ? "(Used)" : "",
                    getX() + getWidth() - 130.0F,
                    getY() + getHeight() - 65.0F,
                    0.0F,
                    HAlignment.RIGHT);

            // At the maximum level the cost is replaced by the Max Level label.
            if (GameConfig.secondaryLevels[index] == GameConfig.secondaryMaxLevels[index]) {
                // Maxed out
                GameConfig.textFont.drawMultiLine(
                        batch, "Max Level",
                        getX() + getWidth() / 2.0F - 25.0F,
                        getY() + getHeight() - 295.0F,
                        0.0F,
                        HAlignment.CENTER);
            } else {
                // Show upgrade cost
                batch.draw(GameConfig.iconRegions[8], 170.0F + getX(), getY() + getHeight() - 310.0F);
                // The cost is the current level times 1000, so level 3 shows 3000.
                GameConfig.priceFont.drawMultiLine(
                        batch, "" + GameConfig.secondaryLevels[index] * 1000,
                        210.0F + getX(),
                        getY() + getHeight() - 290.0F);
            }
        }

        // Resetting to blue also leaves the font ready for the next actor's stat names.
        GameConfig.textFont.setColor(0.25490198F, 0.8039216F, 1.0F, 1.0F);
        GameConfig.textFont.drawMultiLine(
                batch,
                GameConfig.upgradeDescriptions[index],
                getX() + 10.0F,
                getY() + 95.0F,
                0.0F,
                HAlignment.LEFT);

        // Animated preview
        animTime += Gdx.graphics.getDeltaTime();
        // Centred on the first key frame's size, so frames of different sizes do not shift the
        // position; x is offset 30 px left, like the particle effect.
        batch.draw(GameConfig.weaponAnims[index].getKeyFrame(animTime),
                getX() - 30.0F + getWidth() / 2.0F
                        - GameConfig.weaponAnims[index].getKeyFrame(0.0F).getRegionWidth() / 2,
                180.0F + getY()
                        - GameConfig.weaponAnims[index].getKeyFrame(0.0F).getRegionHeight() / 2);

        // Particle effect over the preview
        if (effect == null) {
            // Obtained once and reused, so repeated draws do not keep taking entries from the
            // pool.
            effect = GameConfig.effectPool.obtain();
        }
        effect.setPosition(getX() - 30.0F + getWidth() / 2.0F, 200.0F + getY());
        // This call also advances the effect by the frame delta.
        effect.draw(batch, Gdx.graphics.getDeltaTime());
    }
}
