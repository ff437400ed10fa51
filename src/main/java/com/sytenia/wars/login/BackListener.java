/*
 * Handles a tap that leaves the current menu panel. touchDown returns true so the stage routes the
 * release back here, and touchUp then plays sound 3 and calls screen.slideOut().
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class BackListener extends InputListener {
  BackListener(MainMenuScreen screen) {
    this.screen = screen;
  }
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return true;
  }
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    GameConfig.playSound(3);
    screen.slideOut();
  }

  final MainMenuScreen screen;
}
