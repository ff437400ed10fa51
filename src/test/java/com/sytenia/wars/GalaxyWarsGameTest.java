/*
 * Checks the energy clock through game.render() alone: timerStart is moved back by hand to stand
 * for elapsed milliseconds, and the preference mock from GdxFixture shows whether the refill was
 * saved.
 */
package com.sytenia.wars;

import static com.sytenia.wars.GdxFixture.prefs;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.sytenia.wars.core.GameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The energy refill that GalaxyWarsGame.render runs every frame. */
public class GalaxyWarsGameTest {
	GalaxyWarsGame game = new GalaxyWarsGame();

	@Before
	public void setUp() throws Exception {
		GdxFixture.setUp();
	}

	@After
	public void tearDown() throws Exception {
		GdxFixture.restore();
	}

	@Test
	public void energyBelowFiveRefillsOneEveryFiveMinutesAndSaves() {
		GameConfig.energy = 3;
		game.render();
		assertTrue(game.timerStart > 0);
		// 299000 ms is short of five minutes, so nothing may change or be saved yet.
		game.timerStart -= 299000;
		game.render();
		assertEquals(3, GameConfig.energy);
		verify(prefs, never()).flush();
		// 299000 + 1001 = 300001 ms passes five minutes: one energy is added, saved under "tili",
		// and timerStart goes back to 0.
		game.timerStart -= 1001;
		game.render();
		assertEquals(4, GameConfig.energy);
		assertEquals(0, game.timerStart);
		verify(prefs).putInteger("tili", 4);
		verify(prefs).flush();
	}

	@Test
	public void fullEnergyStopsTheClock() {
		GameConfig.energy = 5;
		game.timerStart = 1;
		game.render();
		assertEquals(5, GameConfig.energy);
		assertEquals(0, game.timerStart);
	}
}
