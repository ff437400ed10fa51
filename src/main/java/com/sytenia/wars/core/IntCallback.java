/*
 * Single-method callback that receives one int value from its caller.
 */
package com.sytenia.wars.core;

public interface IntCallback {
	public void onValue(int n);
}
