/*
 * Exercises GameConfig's and HighScoreStore's static rules on the state GdxFixture sets up:
 * high-score insertion, stat growth per level, item purchases and the sound and music switches.
 * Each test relies on GdxFixture.restore() to undo its edits to the static fields and arrays.
 */
package com.sytenia.wars.core;

import static com.sytenia.wars.GdxFixture.prefs;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.sytenia.wars.GdxFixture;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the shop, the battle's reward and the settings rest on. */
public class GameRulesTest {
	@Before
	public void setUp() throws Exception {
		GdxFixture.setUp();
	}

	@After
	public void tearDown() throws Exception {
		GdxFixture.restore();
	}

	@Test
	public void addScoreKeepsTenInOrderWithDatesAndIgnoresOneThatBeatsNone() {
		// Marked dates show which entries shift when a score is inserted.
		for (int i = 0; i < 10; i++)
			HighScoreStore.highScoreDates[i] = "d" + i;
		// 160000 goes in at index 2 and everything below moves down one, so d2 lands at index 3,
		// d8 at index 9 and d9 falls off.
		HighScoreStore.addScore(160000);
		assertArrayEquals(new int[] { 200000, 180000, 160000, 150000, 120000, 100000, 80000, 50000, 40000,
				30000 }, HighScoreStore.highScores);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), HighScoreStore.highScoreDates[2]);
		assertEquals("d2", HighScoreStore.highScoreDates[3]);
		assertEquals("d8", HighScoreStore.highScoreDates[9]);
		int[] scores = HighScoreStore.highScores.clone();
		String[] dates = HighScoreStore.highScoreDates.clone();
		// A tie with the lowest score beats none.
		HighScoreStore.addScore(30000);
		assertArrayEquals(scores, HighScoreStore.highScores);
		assertArrayEquals(dates, HighScoreStore.highScoreDates);
	}

	@Test
	public void statGrowsATenthPerLevelAndLockedShowsLevelOne() {
		// Level 1 and level 0 must give the same value, as getStat raises 0 to 1.
		GameConfig.primaryLevels[1] = 1;
		float hp = GameConfig.getStat(true, 1, 0);
		GameConfig.primaryLevels[1] = 0;
		assertEquals(hp, GameConfig.getStat(true, 1, 0), 0.001f);
		GameConfig.primaryLevels[1] = 3;
		// Level 3 adds two tenths: hero 1's 1200 HP becomes 1200 * 1.2 = 1440.
		assertEquals(hp * 1.2f, GameConfig.getStat(true, 1, 0), 0.01f);
		GameConfig.secondaryLevels[2] = 1;
		float attack = GameConfig.getStat(false, 2, 1);
		GameConfig.secondaryLevels[2] = 2;
		assertEquals(attack * 1.1f, GameConfig.getStat(false, 2, 1), 0.01f);
	}

	@Test
	public void buyItemPaysAndStocksEachItemAndSaves() {
		int[] rows = { GameConfig.itemCountRow3, GameConfig.itemCountRow4, GameConfig.itemCountRow5 };
		int energy = GameConfig.energy, bombs = GameConfig.itemCounts[4];
		// Item i is bought with balance 1000 - i, so the last, item 5, leaves 995.
		for (int item = 0; item < 6; item++)
			GameConfig.buyItem(item, 1000 - item);
		assertEquals(995, GameConfig.coins);
		assertEquals(energy + 1, GameConfig.energy);
		// Assumes freezeTimer starts at 0, so one shield purchase shows as exactly 30.
		assertEquals(30, GameConfig.freezeTimer, 0);
		assertEquals(bombs + 1, GameConfig.itemCounts[4]);
		assertArrayEquals(new int[] { rows[0] + 1, rows[1] + 1, rows[2] + 1 },
				new int[] { GameConfig.itemCountRow3, GameConfig.itemCountRow4, GameConfig.itemCountRow5 });
		assertTrue(GameConfig.refreshRequested);
		// One flush per buyItem call shows that each purchase was saved.
		verify(prefs, times(6)).flush();
	}

	@Test
	public void soundAndMusicPlayOnlyWhenTurnedOn() {
		// Both switches off first: neither play may reach the mocks.
		HighScoreStore.soundOn = false;
		HighScoreStore.musicOn = false;
		GameConfig.playSound(3);
		GameConfig.playMusic(0);
		verify(GameConfig.sounds[3], never()).play();
		verify(GameConfig.music[0], never()).play();
		HighScoreStore.soundOn = true;
		HighScoreStore.musicOn = true;
		GameConfig.playSound(3);
		GameConfig.playMusic(0);
		verify(GameConfig.sounds[3]).play();
		verify(GameConfig.music[0]).setLooping(true);
		verify(GameConfig.music[0]).play();
	}
}
