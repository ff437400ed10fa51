/*
 * Tracks touches on one ItemRow. It sets pressed on touch down and clears it on release, and a
 * release inside the row asks the menu screen to confirm that row.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ItemRowListener extends InputListener
{

	final ItemRow owner;

	ItemRowListener(ItemRow itemrow)
	{
		super();
		owner = itemrow;
	}

	public final boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j)
	{
		owner.pressed = true;
		// Returning true makes this listener receive the matching touchUp.
		return true;
	}

	public final void touchUp(InputEvent inputevent, float f, float f1, int i, int j)
	{
		if (f > 0 && f < owner.getWidth() && f1 > 0 && f1 < owner.getHeight())
		{
			owner.upgrades.showConfirm(owner.rowIndex);
		}
		owner.pressed = false;
	}
}
