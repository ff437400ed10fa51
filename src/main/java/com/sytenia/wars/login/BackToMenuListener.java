/*
 * Returns from a battle to the main menu on a completed tap. It calls stopMusic(3), stops music[1]
 * and music[2], disposes the battle screen and then sets a new MainMenuScreen on the game.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class BackToMenuListener extends InputListener {
	final BattleScreen screen;

	BackToMenuListener(BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Returning true claims the touch, so the stage delivers the matching touchUp to this
		// listener.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		GameConfig.stopMusic(3);
		GameConfig.music[1].stop();
		GameConfig.music[2].stop();
		this.screen.dispose();
		this.screen.game.setScreen(new MainMenuScreen(this.screen.game));
	}
}
