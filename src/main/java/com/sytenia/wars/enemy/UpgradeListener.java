/*
 * Makes this upgrade the selected secondary when a touch is released on its button strip, setting
 * pressed while the strip is held.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

/**
 * Touch handler for an {@link UpgradeActor}.
 */
final class UpgradeListener extends InputListener {

    final UpgradeActor owner;

    UpgradeListener(UpgradeActor owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float localX, float localY,
                                   int pointer, int button) {
        // The strip's left edge: with a 480 px actor and a 134 px uiRegions[12], 240 - 20 - 67 =
        // 153, so it covers x 153–287 and y 0–80.
        float btnX = owner.getWidth() / 2.0F - 20.0F - GameConfig.uiRegions[12].getRegionWidth() / 2;

        if (localX > btnX && localX < btnX + 134.0F && localY > 0.0F && localY < 80.0F) {
            owner.pressed = 1;
        }
        // Returning true keeps the matching touchUp coming here.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float localX, float localY,
                               int pointer, int button) {
        float btnX = owner.getWidth() / 2.0F - 20.0F - GameConfig.uiRegions[12].getRegionWidth() / 2;

        if (!event.isCancelled()
                && localX > btnX && localX < btnX + 134.0F
                && localY > 0.0F && localY < 80.0F) {

            if (HighScoreStore.soundOn) {
                GameConfig.sounds[3].play();
            }

            // Only the selection changes here; no coins or levels are checked.
            GameConfig.selectedSecondary = owner.index;
        }

        // Cleared on every release, inside the strip or not.
        owner.pressed = 0;
    }
}
