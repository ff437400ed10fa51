/*
 * An actor that draws a banner near the top of the screen. Its width grows by 60 pixels per draw
 * call, and the text appears once the width reaches the screen width.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

public final class MessageBanner extends Actor {

	String text;
	int bannerWidth;
	
	public MessageBanner(String text) {
		this.text = text;
	}
	
	public final void setText(String string) {
		text = string;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {

		// Null or empty text draws nothing, and the width stops growing.
		if(text==null||text.length()==0)return;

		batch.setColor(1, 1, 1, 1);
		batch.draw(GameConfig.bannerRegion, GameConfig.screenWidth/2-bannerWidth/2, GameConfig.screenHeight-200, bannerWidth, 40);

		// the banner widens each frame; the text shows once it spans the screen
		bannerWidth += 60;
		// With a 480-pixel screen, widths 0, 60 … 480 are drawn. The ninth call raises the width
		// to 540, clamps it to 480 and shows the text. setText does not reset the width, so later
		// text appears at once.
		if(bannerWidth>GameConfig.screenWidth)
		{
			bannerWidth = GameConfig.screenWidth;
			GameConfig.bannerFont.drawMultiLine(batch, text, GameConfig.screenWidth/2, GameConfig.screenHeight-170, 0,
					HAlignment.CENTER);
		}
	}
}
