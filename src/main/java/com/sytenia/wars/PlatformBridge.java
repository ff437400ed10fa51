package com.sytenia.wars;

import com.c.a.a;
import com.sytenia.wars.core.IntCallback;

// Bridge between Java activity and the Java Game instance
public final class PlatformBridge implements IntCallback // Android-specific
{
	MainActivity activity;

	// Ctor
	public PlatformBridge(MainActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Only 5 and 6 trigger an action; every other value, including the 0 sent from
	 * GalaxyWarsGame.create, is ignored.
	 */
	@Override
	public final void onValue(int value)
	{
		switch (value)
		{
		default:
			break;
		case 5:
			a.d();
			break;
		case 6:
			a.c();
			break;
		}
	}
}
