package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class MarqueeText extends Actor
{

	/**
	 * Message queue; only the head is shown.
	 */
	Array messages;
	int offset;

	public MarqueeText()
	{
		messages = new Array();	
	}

	public final void draw(SpriteBatch spritebatch, float f)
	{
		if(messages.size>0) 
		{
			// Both sides of each f == -1 test read the one screen size, so f changes nothing.
			spritebatch.draw(com.sytenia.wars.core.GameConfig.messageBarRegion, 0, (f == -1 ? com.sytenia.wars.core.GameConfig.screenHeight : com.sytenia.wars.core.GameConfig.screenHeight) - 40,f == -1 ? com.sytenia.wars.core.GameConfig.screenWidth : com.sytenia.wars.core.GameConfig.screenWidth, 40);
		    com.sytenia.wars.core.GameConfig.textFont.setColor(Color.WHITE);
		    // Text starts at screenWidth plus offset whatever f is. offset falls by 1 each
		    // frame, so scroll speed follows the frame rate.
		    com.sytenia.wars.core.GameConfig.textFont.draw(spritebatch, (CharSequence)messages.get(0), com.sytenia.wars.core.GameConfig.screenWidth + offset, f == -1 ? com.sytenia.wars.core.GameConfig.screenHeight - 10 : com.sytenia.wars.core.GameConfig.screenHeight - 10);
		    offset--;
		    // The head is dropped once it is about 19 px per character past the left edge, e.g.
		    // width 480 with 10 chars drops at offset -671.
		    if(offset + (f == -1 ? com.sytenia.wars.core.GameConfig.screenWidth : com.sytenia.wars.core.GameConfig.screenWidth) < -((String)messages.get(0)).length() * 19)
			{
			    offset = 0;
			    messages.removeIndex(0);
		    }
		}
	}
}
