package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class StartGameListener extends InputListener {
	final BattleScreen screen;

	StartGameListener(BattleScreen screen) {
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
		// Starts player1's transform on every completed tap. No running or paused check is made, so
		// repeated taps call startTransform again.
		this.screen.player1.player.startTransform();
	}
}
