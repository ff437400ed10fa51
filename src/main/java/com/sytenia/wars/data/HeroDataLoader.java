/*
 * Reads two tab-separated tables per hero, heroN.txt and heroPN.txt for N from 1 to
 * GameConfig.heroCount, into float arrays. Each file's first row is skipped, and every later row
 * becomes one array row.
 */
package com.sytenia.wars.data;

import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.GameUtils;

public final class HeroDataLoader extends DataLoader {

	public float[][][] heroStats;
	public float[][][] heroProps;

	public HeroDataLoader() {
		heroStats = new float[GameConfig.heroCount][][];
		heroProps = new float[GameConfig.heroCount][][];
	}

	public final void load() {
		for (int i = 0; i < GameConfig.heroCount; i++) {
			String src = GameUtils.readText("res/data/hero" + (i + 1) + ".txt");
			src = src.trim();
			// Rows split on CRLF only. A row with more than 9 columns throws, while fewer columns
			// leave trailing zeros. An empty or unreadable file gives zero rows, because the split
			// yields one element.
			String[] rows = src.split("\r\n");
			heroStats[i] = new float[rows.length - 1][9];
			// the first row is the header
			for (int j = 1; j < rows.length; j++) {
				String[] cols = rows[j].trim().split("\t");
				for (int k = 0; k < cols.length; k++) {
					heroStats[i][j - 1][k] = Float.parseFloat(cols[k]);
				}
			}
		}

		for (int i = 0; i < GameConfig.heroCount; i++) {
			String src = GameUtils.readText("res/data/heroP" + (i + 1) + ".txt");
			src = src.trim();
			String[] rows = src.split("\r\n");
			heroProps[i] = new float[rows.length - 1][10];
			for (int j = 1; j < rows.length; j++) {
				String[] cols = rows[j].trim().split("\t");
				for (int k = 0; k < cols.length; k++) {
					heroProps[i][j - 1][k] = Float.parseFloat(cols[k]);
				}
			}
		}
	}
}
