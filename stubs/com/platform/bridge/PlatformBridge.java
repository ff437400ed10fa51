package com.platform.bridge;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the platform SDK's bridge (the real SDK is not available here). The back key asks
 * the application to exit; a request such as "buy_coins" is a billing request, which is never
 * paid here, so no reward follows.
 */
public final class PlatformBridge {
	public static void onBackPressed() {
		Gdx.app.exit();
	}

	public static void request(String what) {
		Gdx.app.log("PlatformBridge", what + ": unpaid");
	}
}
