/*
 * On a completed tap, spends one unit from slot 4 of the shared item counts and makes player1
 * explode. When that count is zero or less, the tap does nothing.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class ItemUseListener extends InputListener {
	final BattleScreen screen;

	ItemUseListener(BattleScreen screen) {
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
		if (GameConfig.itemCounts[4] > 0) {
			GameConfig.itemCounts[4]--;
			this.screen.player1.explode();
		}
	}
}
