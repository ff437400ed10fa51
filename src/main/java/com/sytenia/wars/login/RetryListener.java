/*
 * Opens the battle screen's pause menu on a completed tap, but only while the battle is not
 * paused; taps while paused do nothing.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RetryListener extends InputListener {
	final BattleScreen screen;

	RetryListener(BattleScreen screen) {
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
		if (!screen.paused) {
			this.screen.showPauseMenu();
		}
	}
}
