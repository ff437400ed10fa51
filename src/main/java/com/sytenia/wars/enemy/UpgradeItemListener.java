/*
 * Plays a tap sound when a touch on an UpgradeItem is released inside a zone 50 pixels in from
 * each side and within the bottom 80 pixels. It also keeps the item's pressed flag in step.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.HighScoreStore;

final class UpgradeItemListener extends InputListener
{

	final UpgradeItem owner;

	UpgradeItemListener(UpgradeItem upgradeitem)
	{
		super();
		owner = upgradeitem;
	}

	public final boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j)
	{
		if(f>50 && f<(owner.getWidth()-50) && f1>0 && f1<80)
			owner.pressed = 1;
		return true;
	}

	public final void touchUp(InputEvent inputevent, float f, float f1, int i, int j)
	{
	    // A cancelled event plays no sound; pressed is cleared either way.
	    if (!inputevent.isCancelled())
		{
		    if (f > 50 && f < (owner.getWidth()-50) && f1 > 0 && f1 < 80)
			{
				// The sound also needs soundOn, which ToggleButtonListener keeps equal to musicOn.
				if (HighScoreStore.soundOn)
				{
					com.sytenia.wars.core.GameConfig.sounds[3].play();
				}
			}
	    }

	    owner.pressed = 0;
	}
}
