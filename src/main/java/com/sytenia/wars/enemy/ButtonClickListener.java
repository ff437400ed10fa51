/*
 * Listens for input on a ToggleButton and starts the player's transform when the touch is
 * released.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ButtonClickListener extends InputListener
{
	final ToggleButton owner;
	
	ButtonClickListener(ToggleButton owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// Returning true claims the touch, so scene2d sends the matching touchUp here; without it
		// touchUp would never fire.
		return true;
	}
	
	@Override
	public final void touchUp (InputEvent event, float x, float y, int pointer, int button)
	{
		owner.screen.player1.player.startTransform();
	}
}
