package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ClearErrorAction extends Action {
	final MainMenuScreen screen;

	ClearErrorAction(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean act(float delta) {
		MainMenuScreen.resetPanel(this.screen);
		this.screen.panelBusy = false;
		// Returning false keeps the action running, so the panel reset repeats on every act.
		return false;
	}
}
