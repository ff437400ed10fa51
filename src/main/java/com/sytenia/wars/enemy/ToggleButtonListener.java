/*
 * Flips music on each released touch and keeps the sound flag equal to it. Turning it on starts
 * track 0, and turning it off pauses that track.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.HighScoreStore;

final class ToggleButtonListener extends InputListener
{

	final ToggleButton2 owner;

	ToggleButtonListener(ToggleButton2 togglebutton2)
	{
		super();
		owner = togglebutton2;
	}

	/**
	 * Returning true claims the touch so touchUp is delivered; touchUp toggles wherever the finger
	 * is lifted.
	 */
	public final boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j)
	{
		return true;
	}

	public final void touchUp(InputEvent inputevent, float f, float f1, int i, int j)
	{
		HighScoreStore.musicOn = !HighScoreStore.musicOn;
		if (HighScoreStore.musicOn)
		{
			HighScoreStore.soundOn = true;
			com.sytenia.wars.core.GameConfig.playMusic(0);
		}
		else
		{
			HighScoreStore.soundOn = false;
			com.sytenia.wars.core.GameConfig.music[0].pause();
		}
	}
}
