/*
 * Saves the sound setting when a touch ends inside soundBox's bounds. x and y are local to the
 * actor holding this listener, so releases dragged off it are ignored. soundBox's checked state
 * becomes HighScoreStore.soundOn and is saved.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.HighScoreStore;

final class SoundToggleListener2 extends InputListener {
	final BattleScreen screen;

	SoundToggleListener2(BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (x > 0.0f && x < this.screen.soundBox.getWidth()
				&& y > 0.0f && y < this.screen.soundBox.getHeight()) {
			HighScoreStore.soundOn = this.screen.soundBox.isChecked();
			HighScoreStore.save();
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
