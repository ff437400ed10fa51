/*
 * Mutable holder for one TextureRegion that other code fills later.
 */
package com.sytenia.wars.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RegionHolder {
	public TextureRegion region;
}
