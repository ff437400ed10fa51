package com.b.a;

/**
 * Stand-in for the billing SDK's purchase/reward callback (the real SDK is not available here).
 * The billing stand-in {@link b} never calls it on its own.
 */
public interface a {
	void a();
}
