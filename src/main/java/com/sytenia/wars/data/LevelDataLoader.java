/*
 * Loads one level's tab-separated table into levelData, five floats per row after a header row;
 * each call replaces the previous table.
 */
package com.sytenia.wars.data;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.sytenia.wars.core.GameUtils;

import java.util.HashMap;

public final class LevelDataLoader extends DataLoader {

	public float[][] levelRows;
	public float[][] levelData;
	public HashMap<String, Animation> stageCacheA;
	public HashMap<String, Animation> stageCacheB;

	public LevelDataLoader() {
		stageCacheA = new HashMap();
		stageCacheB = new HashMap();
	}

	public final void loadLevel(String name) {
		// A non-numeric name throws NumberFormatException. Levels up to 4 read their own file;
		// above that, odd levels read level4 and even ones level3, e.g. 5 maps to 4 and 6 to 3.
		int n = Integer.parseInt(name);
		// levels above 4 reuse the data of level 3 or 4
		String src = GameUtils.readText("res/data/level"
				+ (n > 4 ? n % 2 + 3 : name) + ".txt");
		System.out.println("loadData====res/data/level"
				+ (Integer.parseInt(name) > 4 ? 4 : name) + ".txt");
		src = src.trim();
		String[] rows = src.split("\r\n");
		levelData = new float[rows.length - 1][5];
		for (int j = 1; j < rows.length; j++) {
			String[] cols = rows[j].trim().split("\t");
			for (int k = 0; k < cols.length; k++) {
				levelData[j - 1][k] = Float.parseFloat(cols[k]);
			}
		}
	}
}
