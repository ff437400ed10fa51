/*
 * Saves the music setting when a touch ends within soundBox's width and height. musicBox's checked
 * state is copied into HighScoreStore.musicOn and saved. touchDown returns true so the release is
 * delivered here.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.HighScoreStore;

final class MusicToggleListener2 extends InputListener {
	final BattleScreen screen;

	MusicToggleListener2(BattleScreen screen) {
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
			HighScoreStore.musicOn = this.screen.musicBox.isChecked();
			HighScoreStore.save();
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
