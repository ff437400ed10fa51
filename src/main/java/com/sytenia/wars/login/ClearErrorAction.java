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
		this.screen.panelVisible = false;
		// resetPanel has already removed this action with the panel, so it does not run again.
		return false;
	}
}
