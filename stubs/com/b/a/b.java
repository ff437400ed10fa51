package com.b.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the billing SDK's helper (the real SDK is not available here). It answers unpaid:
 * no purchase ever completes, and it never calls the callback on its own.
 */
public final class b {
	/** Request code of the purchase screen this helper would start; its results belong to it. */
	public static final int REQUEST_CODE = 10001;

	public static Activity activity;
	public static a callback;

	public static void a(Activity host) {
		activity = host;
	}

	public static void a(a listener) {
		callback = listener;
	}

	/**
	 * Takes the results of its own request code and treats them as unpaid; any other result is
	 * left to the caller.
	 */
	public static boolean a(int requestCode, int resultCode, Intent data) {
		return requestCode == REQUEST_CODE && activity != null;
	}

	/** Releases the helper. */
	public static void b() {
		activity = null;
		callback = null;
	}
}
