/*
 * Applies musicCheckBox's state on release: musicOn is stored, sound 3 plays, music track 0 starts
 * or stops to match, and the setting is saved. The release counts only when it falls strictly
 * inside the checkbox's width and height. super.touchUp is called in every case.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class SoundToggleListener extends InputListener {
  SoundToggleListener(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    if (x > 0 && x < screen.musicCheckBox.getWidth() && y > 0 && y < screen.musicCheckBox.getHeight()) {
      HighScoreStore.musicOn = screen.musicCheckBox.isChecked();
      GameConfig.playSound(3);
      if (HighScoreStore.musicOn) {
        GameConfig.playMusic(0);
      } else {
        GameConfig.music[0].stop();
      }
      HighScoreStore.save();
    }
    super.touchUp(event, x, y, pointer, button);
  }

  final MainMenuScreen screen;
}
