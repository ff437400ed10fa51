/*
 * Reacts to a completed tap on its actor by asking the main menu screen to show its options.
 * touchDown returns true so the stage forwards the release here.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class CloseListener extends InputListener {
	final MainMenuScreen screen;

	CloseListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.screen.showOptions();
	}
}
