/*
 * An image button whose draw ignores the button style. It shows one of two regions depending on
 * the player's planeForm, and its listener starts the transform when the touch is released.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.login.BattleScreen;

public final class ToggleButton extends ImageButton
{
    TextureRegion onRegion;
	TextureRegion offRegion;
	BattleScreen screen;
	
	public ToggleButton(BattleScreen screen, TextureRegion onRegion, TextureRegion offRegion)
	{
		// The regions are also given to the parent as up and down images, but the draw override
		// below never calls super, so only the planeForm choice is visible.
		super(new TextureRegionDrawable(onRegion), new TextureRegionDrawable(offRegion));
		this.screen = screen;
		this.onRegion = onRegion;
		this.offRegion = offRegion;
		
		// The listener reaches the player through this button's screen field, so screen must be
		// set before any touch.
		this.addListener(new ButtonClickListener(this));
	}
	
	@Override
	public final void draw(SpriteBatch batch, float parentAlpha)
	{
		// onRegion shows while the plane is in its plane form, offRegion otherwise.
		if(this.screen.player1.player.planeForm)
			batch.draw(onRegion, getX(), getY());
		else
			batch.draw(offRegion, getX(), getY());
	}
}
