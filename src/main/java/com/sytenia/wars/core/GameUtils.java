/*
 * Helpers for reading a text asset as UTF-8 and for measuring, in degrees, the direction from one
 * point to another.
 */
package com.sytenia.wars.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public final class GameUtils {

	public final static String readText(String path) {
		String content = "";
		try {
			FileHandle handle;
			if (GameConfig.internalAssets)
				handle = Gdx.files.internal(path);
			else {
				// external files are looked up by file name only
				String[] arr = path.split("/");
				handle = Gdx.files.external("zj/" + arr[arr.length - 1]);
			}
			// Any failure is printed and leaves the empty string as the result.
			byte[] data = handle.readBytes();
			content = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public final static float angleBetween(float x1, float y1, float x2,
			float y2) {
		float deltaX = x2 - x1;
		float deltaY = y2 - y1;

		double distPoly = Math.pow(deltaX, 2) + Math.pow(deltaY, 2);

		float dist = (float) Math.sqrt(distPoly);
		float ratio = deltaX / (dist == 0 ? 1 : dist);
		float angle = (float) Math.acos(ratio);
		// Converts radians to degrees; when acos gives 0, PI/0 is infinite and the angle becomes
		// 0.
		angle = (float) (180 / (Math.PI / angle));
		if (deltaY < 0) {
			angle = -angle;
		} else if ((deltaY == 0) && (deltaX < 0)) {
			angle = 180;
		}
		// For example, (0,0) to (0,-1) gives 90, which is negated to -90 and returned as 270.
		return (deltaY < 0) ? 360 + angle : angle;
	}
}
