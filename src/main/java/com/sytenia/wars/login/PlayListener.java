/*
 * Resumes the battle on a completed tap. It calls stopMusic(3), clears paused and pauseShown, and
 * plays track 2 when player1's player has bossActive or bonusMode set, or track 1 otherwise.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class PlayListener extends InputListener {
	final BattleScreen screen;

	PlayListener(BattleScreen screen) {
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
		GameConfig.stopMusic(3);
		this.screen.paused = false;
		if (this.screen.player1.player.bossActive || this.screen.player1.player.bonusMode) {
			GameConfig.playMusic(2);
		} else {
			GameConfig.playMusic(1);
		}
		this.screen.pauseShown = false;
	}
}
