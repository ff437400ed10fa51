/*
 * Uses its draw call as a per-frame hook that advances player2's world while the battle screen is
 * not paused. It draws nothing itself.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

final class ContentActor extends Actor {
	final BattleScreen screen;

	ContentActor(BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (!this.screen.paused) {
			this.screen.player2.updateWorld();
		}
	}
}
