package com.platform.actions;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the platform SDK's extra actions (the real SDK is not available here); the action
 * only logs that it was asked for.
 */
public final class PlatformActions {
	public static void onOptionFive() {
		Gdx.app.log("PlatformActions", "option five");
	}
}
