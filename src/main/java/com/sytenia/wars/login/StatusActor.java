/*
 * Uses draw as a per-frame hook: it resets the batch tint to opaque white, then advances player1's
 * world unless the battle screen is paused.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

final class StatusActor extends Actor {
	final BattleScreen screen;

	StatusActor(BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (!this.screen.paused) {
			this.screen.player1.updateWorld();
		}
	}
}
