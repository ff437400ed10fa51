/*
 * Keeps a ten-entry local high-score table with parallel date strings, plus audio flags and
 * several GameConfig values, all as static state. addScore inserts a score in descending order.
 * load fills these fields from the libGDX Preferences store, using the current values as defaults,
 * and save writes them back. Both persistence methods and addScore lock on the class, so they do
 * not interleave.
 */
package com.sytenia.wars.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HighScoreStore {
	/**
	 * Sorted highest first; index i of highScoreDates belongs to index i here.
	 */
	public static int[] highScores = new int[] { 200000, 180000, 150000,
			120000, 100000, 80000, 50000, 40000, 30000, 20000 };
	public static String[] highScoreDates = new String[] { "2014-04-28",
			"2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28",
			"2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28",
			"2014-04-28" };
	public static boolean musicOn = true, soundOn = true;
	public static int lastScore = 0;

	public static String savedAccount = "", savedPassword = "";

	// cache local highscores
	public synchronized static void addScore(int score) {
		System.out.println("highscore==" + score);
		int index = -1;
		// The first slot holding a strictly lower score wins, so a tie lands below the existing
		// entry; a score not above the tenth is dropped.
		for (int i = 0; i < 10; i++) {
			if (score > highScores[i]) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			// Shifts the lower entries down one place and discards the old tenth; e.g. 125000
			// takes slot 3 and 120000 moves to slot 4.
			for (int i = 9; i > index; i--) {
				highScores[i] = highScores[i - 1];
				highScoreDates[i] = highScoreDates[i - 1];
			}
			highScores[index] = score;
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			highScoreDates[index] = dateFormat.format(date);
		}
	}

	public static void load() {
		synchronized (HighScoreStore.class) {
			Preferences prefs = Gdx.app.getPreferences(".zjjj");
			musicOn = prefs.getBoolean("isMusicOn", true);
			soundOn = prefs.getBoolean("isSoundOn", true);
			GameConfig.selectedPrimary = prefs.getInteger("yuId", GameConfig.selectedPrimary);
			GameConfig.selectedSecondary = prefs.getInteger("cwId", GameConfig.selectedSecondary);
			GameConfig.energy = prefs.getInteger("tili", GameConfig.energy);
			GameConfig.coins = prefs.getInteger("gold", GameConfig.coins);
			// A missing key keeps the current value, so a first run keeps the built-in table.
			for (int i = 0; i < highScores.length; i++) {
				highScores[i] = prefs.getInteger("localScores" + i,
						highScores[i]);
				highScoreDates[i] = prefs.getString("localTimes" + i,
						highScoreDates[i]);
			}
			for (int i = 0; i < GameConfig.primaryLevels.length; i++)
				GameConfig.primaryLevels[i] = prefs.getInteger("yuNameLevel" + i,
						GameConfig.primaryLevels[i]);
			for (int i = 0; i < GameConfig.secondaryLevels.length; i++)
				GameConfig.secondaryLevels[i] = prefs.getInteger("cwNameLevel" + i,
						GameConfig.secondaryLevels[i]);
		}
	}

	public static void save() {
		synchronized (HighScoreStore.class) {
			Preferences prefs = Gdx.app.getPreferences(".zjjj");
			// Clearing first removes any key not rewritten below; the flush at the end makes the
			// writes persistent.
			prefs.clear();
			prefs.putBoolean("isMusicOn", musicOn);
			prefs.putBoolean("isSoundOn", soundOn);
			prefs.putInteger("yuId", GameConfig.selectedPrimary);
			prefs.putInteger("cwId", GameConfig.selectedSecondary);
			prefs.putInteger("tili", GameConfig.energy);
			prefs.putInteger("gold", GameConfig.coins);
			for (int i = 0; i < highScores.length; i++) {
				prefs.putInteger("localScores" + i, highScores[i]);
				prefs.putString("localTimes" + i, highScoreDates[i]);
			}
			for (int i = 0; i < GameConfig.primaryLevels.length; i++)
				prefs.putInteger("yuNameLevel" + i, GameConfig.primaryLevels[i]);
			for (int i = 0; i < GameConfig.secondaryLevels.length; i++)
				prefs.putInteger("cwNameLevel" + i, GameConfig.secondaryLevels[i]);
			prefs.flush();
		}
	}

}
