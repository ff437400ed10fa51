/*
 * Draws the battle screen's backdrop panel: a nine-patch band across the full width from y 240 to
 * 570, a centred header image and a centred title image on top. The nine-patch is built on the
 * first draw and cached on the BattleScreen, so later frames reuse it.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

final class BackgroundActor extends Actor {
	final BattleScreen screen;

	BackgroundActor(BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (this.screen.panelPatch == null) {
			this.screen.panelPatch = new NinePatch(GameConfig.panelRegions[0],
					132, 132, 64, 64);
		}
		this.screen.panelPatch.draw(batch, 0.0f, 240.0f, (float) GameConfig.screenWidth, 330.0f);
		// Centring uses integer division: half the screen width minus half the region width. For
		// example, a 480-wide screen and a 300-wide region give x = 240 - 150 = 90.
		batch.draw(GameConfig.dialogRegions[0], (float) ((GameConfig.screenWidth / 2 + 0)
				- (GameConfig.dialogRegions[0].getRegionWidth() / 2)), 550.0f);
		batch.draw(GameConfig.titleRegions[14], (float) ((GameConfig.screenWidth / 2 + 0)
				- (GameConfig.titleRegions[14].getRegionWidth() / 2)), 558.0f);
	}
}
