/*
 * Acts as the login screen's loading indicator until assets are ready. Each draw shows the looping
 * loading animation, timed by the screen's elapsed clock. Once GameConfig.assetsLoaded is true, it
 * starts music track 0, builds the text field style that the login form later uses, and calls
 * showMenu. showMenu removes this actor, since it is the screen's loadingActor.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

final class FormActor extends Actor {
	final LoginScreen screen;

	FormActor(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		// The loading animation shows until assets finish, and also while loginState is 1.
		if (!GameConfig.assetsLoaded || this.screen.game.loginState == 1) {
			// x is half the screen width minus 50, and the frame sits 10 pixels above the bottom
			// edge.
			batch.draw(GameConfig.loadingAnimation.getKeyFrame(this.screen.elapsed, true),
					(float) ((GameConfig.screenWidth / 2) - 50), 10.0f);
		}
		if (GameConfig.assetsLoaded) {
			GameConfig.playMusic(0);
			this.screen.fieldStyle = new TextFieldStyle();
			this.screen.fieldStyle.font = GameConfig.font;
			this.screen.fieldStyle.fontColor = Color.WHITE;
			this.screen.fieldStyle.cursor =
					new NinePatchDrawable(new NinePatch(GameConfig.cursorRegion, 1, 1, 1, 1));
			if (HighScoreStore.savedAccount.length() == 0) {
				LoginScreen.showMenu(this.screen);
			} else {
				LoginScreen.showMenu(this.screen);
			}
		}
	}
}
