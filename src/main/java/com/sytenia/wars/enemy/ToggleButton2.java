/*
 * A music on/off button that draws its first region while HighScoreStore.musicOn is true and its
 * second region otherwise; ToggleButtonListener flips that flag.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.core.HighScoreStore;

public final class ToggleButton2 extends ImageButton
{

	TextureRegion offRegion;
	TextureRegion onRegion;

	public ToggleButton2(TextureRegion textureregion, TextureRegion textureregion1)
	{
		super(new TextureRegionDrawable(textureregion), new TextureRegionDrawable(textureregion1));
		onRegion = textureregion;
		offRegion = textureregion1;
		addListener(new ToggleButtonListener(this));
	}

	/**
	 * This replaces ImageButton drawing entirely, so the image follows the shared flag rather than
	 * the button's pressed state, and each region is drawn at its own size.
	 */
	public final void draw(SpriteBatch spritebatch, float f)
	{
		if (!HighScoreStore.musicOn)
		{
			spritebatch.draw(offRegion, getX(), getY());
		}
		else
		{
			spritebatch.draw(onRegion, getX(), getY());
		}
	}
}
