/*
 * Reads petN.txt for N from 1 to GameConfig.petCount into petStats, skipping each file's header
 * row and parsing the tab-separated values into rows of 10 floats.
 */
package com.sytenia.wars.data;

import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.GameUtils;

public final class PetDataLoader extends DataLoader {

	public float[][][] petStats;

	public PetDataLoader() {
		petStats = new float[GameConfig.petCount][][];
	}

	public final void load() {
		for (int i = 0; i < GameConfig.petCount; i++) {
			String src = GameUtils.readText("res/data/pet" + (i + 1) + ".txt");
			src = src.trim();
			// An empty or unreadable file yields zero rows, and an eleventh column would throw.
			String[] rows = src.split("\r\n");
			petStats[i] = new float[rows.length - 1][10];
			for (int j = 1; j < rows.length; j++) {
				String[] cols = rows[j].trim().split("\t");
				for (int k = 0; k < cols.length; k++) {
					petStats[i][j - 1][k] = Float.parseFloat(cols[k]);
				}
			}
		}
	}
}
