/*
 * Leaves the battle for the main menu on a completed tap, first playing sound 3 when sound is
 * enabled. It calls stopMusic(3) and stops music[1] and music[2]. It then disposes the battle
 * screen before setting a new MainMenuScreen.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class QuitListener extends InputListener {
	final BattleScreen screen;

	QuitListener(BattleScreen screen) {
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
		if (HighScoreStore.soundOn) {
			GameConfig.sounds[3].play();
		}
		GameConfig.stopMusic(3);
		GameConfig.music[1].stop();
		GameConfig.music[2].stop();
		this.screen.dispose();
		this.screen.game.setScreen(new MainMenuScreen(this.screen.game));
	}
}
