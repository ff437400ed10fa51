package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

/**
 * Stores soundCheckBox's state in soundOn and saves it.
 */
final class MusicToggleListener extends InputListener {
  MusicToggleListener(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    // A release counts only when it falls strictly inside musicCheckBox's width and height.
    if (x > 0 && x < screen.musicCheckBox.getWidth() && y > 0 && y < screen.musicCheckBox.getHeight()) {
      HighScoreStore.soundOn = screen.soundCheckBox.isChecked();
      // The click plays whatever soundOn has just been set to.
      GameConfig.playSound(3);
      HighScoreStore.save();
    }
    super.touchUp(event, x, y, pointer, button);
  }

  final MainMenuScreen screen;
}
