/*
 * Scrolls queued messages one at a time, right to left, across a bar at the top of the screen, and
 * drops each message once it has left the screen.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sytenia.wars.core.GameConfig;

public final class MarqueeText extends Actor
{

	Array messages;
	int offset;

	public MarqueeText()
	{
		messages = new Array();	
	}

	public final void draw(SpriteBatch spritebatch, float f)
	{
		// With no messages nothing is drawn, not even the bar.
		if(messages.size>0) 
		{
			spritebatch.draw(GameConfig.messageBarRegion, 0, GameConfig.screenHeight - 40,GameConfig.screenWidth, 40);
		    GameConfig.textFont.setColor(Color.WHITE);
		    // Text starts at screenWidth plus offset, and offset falls by 1 each
		    // frame, so scroll speed follows the frame rate.
		    GameConfig.textFont.draw(spritebatch, (CharSequence)messages.get(0), GameConfig.screenWidth + offset, GameConfig.screenHeight - 10);
		    offset--;
		    // A message is done once its start is past the left edge by its length times 19
		    // pixels. A 10-character message on an 800-wide screen needs offset below -990, so it
		    // takes 991 frames.
		    if(offset + GameConfig.screenWidth < -((String)messages.get(0)).length() * 19)
			{
			    offset = 0;
			    messages.removeIndex(0);
		    }
		}
	}
}
