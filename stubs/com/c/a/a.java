package com.c.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK (the real SDK is not available here). It shows no ads; it only counts
 * the requests the game makes, so that they can be seen.
 */
public final class a {
	public static Context context;
	public static String appCode;
	public static int cRequests, dRequests;

	public static void a(Context host) {
		context = host;
	}

	public static void a(String code) {
		appCode = code;
	}

	public static void c() {
		cRequests++;
	}

	public static void d() {
		dRequests++;
	}
}
