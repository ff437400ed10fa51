/*
 * Holds one spawn entry's numbers in public mutable fields, each 0 until set; it has no behaviour
 * of its own.
 */
package com.sytenia.wars.data;

/**
 * One spawn entry for Plane: a weapon row, a wave window or a formation member, filled from the
 * hero, pet and level tables.
 */
public final class BulletSpawn {

	public int interval;
	public float offsetX;
	public float offsetY;
	public float velocityX;
	public float velocityY;
	public int size;
	public int frames;
	public int kind;
	public int delay;
	public int restartDelay;
	public int jitter;
}
