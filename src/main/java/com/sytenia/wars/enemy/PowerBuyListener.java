/*
 * Turns a press and release on the bottom strip of a PowerBuyActor into a purchase of energy with
 * coins, followed by a save.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

/**
 * Touch handler for a {@link PowerBuyActor}.
 */
final class PowerBuyListener extends InputListener {

    final PowerBuyActor owner;

    PowerBuyListener(PowerBuyActor owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float localX, float localY,
                                   int pointer, int button) {
        // The strip lies 50 px in from each side and 0–80 px up, so on a 224 px card it covers x
        // 50–174.
        if (localX > 50.0F && localX < owner.getWidth() - 50.0F
                && localY > 0.0F && localY < 80.0F) {
            owner.pressed = 1;
        }
        // Returning true keeps the matching touchUp coming to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float localX, float localY,
                               int pointer, int button) {
        if (!event.isCancelled()
                && localX > 50.0F && localX < owner.getWidth() - 50.0F
                && localY > 0.0F && localY < 80.0F) {

            if (HighScoreStore.soundOn) {
                GameConfig.sounds[3].play();
            }

            // With 500 coins and an 800 price only the message shows; with 1000 coins, 200 remain
            // and the pack amount is added to energy.
            if (GameConfig.coins < GameConfig.powerPackPrices[owner.index]) {
                // Balance too low – show warning instead of purchasing
                owner.shop.showMessage("Low coins,please charge and buy!");
            } else {
                GameConfig.coins -= GameConfig.powerPackPrices[owner.index];
                GameConfig.energy  += GameConfig.powerPackAmounts[owner.index];
                HighScoreStore.save();
            }
        }
        // Reset on every release, inside the strip or not, so the button is not left drawn
        // pressed.
        owner.pressed = 0;
    }
}
