/*
 * Checks that game state saved through the running activity's preferences comes back intact, and
 * what load leaves in place when nothing was saved. The first test fills the static fields of
 * GameConfig and HighScoreStore, calls save, overwrites every field with a different value, calls
 * load and compares. The second test calls load on a fresh start and expects the default values.
 * Each test first calls GdxFixture.keep() and start(), and GdxFixture.restore() runs after it.
 */
package com.sytenia.wars.core;

import static org.junit.Assert.*;

import com.sytenia.wars.AndroidHost;
import com.sytenia.wars.GdxFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Saved state through the running MainActivity's preferences. */
public class HighScoreStoreTest extends AndroidHost {
	@Before
	public void setUp() throws Exception {
		GdxFixture.keep();
		start();
	}

	@After
	public void tearDown() throws Exception {
		GdxFixture.restore();
	}

	@Test
	public void loadReadsBackWhatSaveWrote() {
		GameConfig.energy = 7;
		GameConfig.coins = 1234;
		GameConfig.selectedPrimary = 2;
		GameConfig.selectedSecondary = 3;
		GameConfig.primaryLevels = new int[] { 1, 4, 2, 0 };
		GameConfig.secondaryLevels = new int[] { 1, 0, 0, 5 };
		HighScoreStore.musicOn = false;
		HighScoreStore.soundOn = false;
		HighScoreStore.addScore(190000);
		// The copies are taken after addScore has placed 190000 and its date in the table. The
		// expected arrays therefore hold whatever position and date addScore chose, not values
		// written out by hand.
		int[] scores = HighScoreStore.highScores.clone();
		String[] dates = HighScoreStore.highScoreDates.clone();
		HighScoreStore.save();

		// Every field gets a value that differs from the saved one, so a load that read nothing
		// back would fail the assertions below.
		GameConfig.energy = GameConfig.coins = GameConfig.selectedPrimary = GameConfig.selectedSecondary = 0;
		GameConfig.primaryLevels = new int[4];
		GameConfig.secondaryLevels = new int[4];
		HighScoreStore.musicOn = HighScoreStore.soundOn = true;
		HighScoreStore.highScores = new int[10];
		HighScoreStore.highScoreDates = new String[10];
		HighScoreStore.load();

		assertEquals(7, GameConfig.energy);
		assertEquals(1234, GameConfig.coins);
		assertEquals(2, GameConfig.selectedPrimary);
		assertEquals(3, GameConfig.selectedSecondary);
		assertArrayEquals(new int[] { 1, 4, 2, 0 }, GameConfig.primaryLevels);
		assertArrayEquals(new int[] { 1, 0, 0, 5 }, GameConfig.secondaryLevels);
		assertFalse(HighScoreStore.musicOn);
		assertFalse(HighScoreStore.soundOn);
		assertArrayEquals(scores, HighScoreStore.highScores);
		assertArrayEquals(dates, HighScoreStore.highScoreDates);
	}

	@Test
	public void firstRunKeepsTheDefaults() {
		// Nothing has been saved yet, so load keeps the starting values: energy 5, coins 2000,
		// only the first primary level at 1, music on and a top score of 200000.
		HighScoreStore.load();
		assertEquals(5, GameConfig.energy);
		assertEquals(2000, GameConfig.coins);
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, GameConfig.primaryLevels);
		assertTrue(HighScoreStore.musicOn);
		assertEquals(200000, HighScoreStore.highScores[0]);
	}
}
