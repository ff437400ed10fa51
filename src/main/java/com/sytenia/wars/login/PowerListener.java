/*
 * Spends one unit of GameConfig.energy per release and shows a HudPanel of kind 1 on
 * screen.mainStage; when energy is 0 it shows the recovery message instead. The panel is created
 * on the first spend and kept in screen.hintActor. Later spends reuse it, set its kind back to 1
 * and raise it to the top of the stage.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.enemy.HudPanel;
import com.sytenia.wars.core.GameConfig;

final class PowerListener extends InputListener {
    PowerListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        GameConfig.playSound(3);
        if (GameConfig.energy > 0) {
            GameConfig.energy--;
            if (screen.hintActor != null) {
                screen.hintActor.setKind(1);
                // Z index size - 1 is the last slot, so the reused panel is drawn above every
                // other actor on mainStage.
                screen.hintActor.setZIndex(screen.mainStage.getActors().size-1);
            } else {
                screen.hintActor = new HudPanel(screen, 1);
                screen.mainStage.addActor(screen.hintActor);
            }
        } else {
            screen.showMessage("Power recover a little every 5 mins");
        }
    }

    final MainMenuScreen screen;
}
