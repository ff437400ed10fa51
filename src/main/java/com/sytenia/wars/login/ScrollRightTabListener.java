/*
 * Does the right step for the second list. It is bounded by GameConfig.petCount instead of
 * heroCount and refreshes the buttons with false. listIndex is the same screen field that the hero
 * list listeners change.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class ScrollRightTabListener extends InputListener {
  ScrollRightTabListener(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    GameConfig.playSound(3);
    if (screen.listIndex < GameConfig.petCount - 1) {
      screen.listIndex++;
      screen.panelScroll.setScrollPercentX(screen.panelScroll.getScrollPercentX() + 0.32f);
      screen.updateItemButtons(false, screen.listIndex);
    }
  }

  final MainMenuScreen screen;
}
