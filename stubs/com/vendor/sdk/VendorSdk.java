package com.vendor.sdk;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the vendor's analytics SDK (the real SDK is not available here); a level end is
 * only logged.
 */
public final class VendorSdk {
	public static void onLevelEnd() {
		Gdx.app.log("VendorSdk", "level end");
	}
}
