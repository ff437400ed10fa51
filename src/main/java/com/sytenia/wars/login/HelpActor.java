/*
 * Draws the about dialog that showHelp places on the login screen's dialog stage. It draws a
 * full-screen background, a nine-patch panel from y 180 to 580, and a centred header and title
 * near the top. It then draws aboutText in white. The panel nine-patch is created on the first
 * draw and kept in LoginScreen.panelPatch.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

final class HelpActor extends Actor {
	final LoginScreen screen;

	HelpActor(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(GameConfig.backgroundTexture, 0.0f, 0.0f, GameConfig.screenWidth,
				GameConfig.screenHeight);
		if (this.screen.panelPatch == null) {
			this.screen.panelPatch = new NinePatch(GameConfig.panelRegions[0],
					132, 132, 64, 64);
		}
		this.screen.panelPatch.draw(batch, 0.0f, 180.0f, (float) GameConfig.screenWidth, 400.0f);
		batch.draw(GameConfig.dialogRegions[0], (float) ((GameConfig.screenWidth / 2 + 0)
				- (GameConfig.dialogRegions[0].getRegionWidth() / 2)), 560.0f);
		batch.draw(GameConfig.titleRegions[22], (float) ((GameConfig.screenWidth / 2 + 0)
				- (GameConfig.titleRegions[22].getRegionWidth() / 2)), 568.0f);
		GameConfig.font.setColor(Color.WHITE);
		// Text starts 40 pixels from the left and 120 above the vertical centre. With
		// drawMultiLine, lines break only at the newline characters in aboutText.
		GameConfig.font.drawMultiLine(batch, this.screen.aboutText, 40.0f,
				(float) ((GameConfig.screenHeight / 2) + 120), 0.0f, HAlignment.LEFT);
	}
}
