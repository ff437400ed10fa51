/*
 * Closes the login screen's dialog on a completed tap by clearing dialogOpen. Render then stops
 * drawing the dialog stage, and touches fall through to the menu stage.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class CloseDialogListener extends InputListener {
	final LoginScreen screen;

	CloseDialogListener(LoginScreen screen) {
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
		this.screen.dialogOpen = false;
	}
}
