/*
 * Loads the game's real data tables from the app's assets through the running activity and checks
 * their shape. The checks cover the hero, pet, wave and formation tables. Constructing an
 * AssetCache fills the hero and pet tables. One render of a BattleScreen at load step 40 fills the
 * formation rows, and loadLevel then reads each level's waves.
 */
package com.sytenia.wars.login;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytenia.wars.AndroidHost;
import com.sytenia.wars.BattleKit;
import com.sytenia.wars.data.AssetCache;
import com.sytenia.wars.data.LevelDataLoader;

import org.junit.After;
import org.junit.Test;

/** The shipped tables, read through the running MainActivity's Gdx.files from the app's assets. */
public class BattleDataTest extends AndroidHost {
	@After
	public void tearDown() throws Exception {
		BattleKit.reset();
	}

	/** Rows of a table whose first column is the given value. */
	static int rows(float[][] table, float first) {
		// Counts rows whose first value equals first. For the hero and pet tables, first is a
		// level; for the formation table, it is a formation id.
		int n = 0;
		for (float[] row : table)
			n += row[0] == first ? 1 : 0;
		return n;
	}

	@Test
	public void heroPetWaveAndFormationTablesLoadFromTheAssets() throws Exception {
		BattleKit.install();
		// With the test files cleared, every read below has to come from the app's own assets.
		BattleKit.FILES.clear(); // only the app's own files from here
		start();
		Gdx.gl = mock(GLCommon.class);
		AssetCache cache = new AssetCache();
		for (int i = 0; i < 4; i++) {
			assertTrue(rows(cache.heroData.heroStats[i], 1) > 0); // first level's shots
			assertTrue(rows(cache.heroData.heroProps[i], 1) > 0);
			assertTrue(rows(cache.petData.petStats[i], 1) > 0);
		}

		BattleScreen screen = new BattleScreen(null);
		BattleKit.set(screen, "batch", mock(SpriteBatch.class));
		// Starting at load step 40, a single render performs the load step that fills levelRows.
		BattleKit.set(screen, "loadStep", 40);
		screen.render(1 / 60f);
		LevelDataLoader data = cache.levelData;
		// Each formation row has 9 values. Each wave row, checked below, has 5 values, the fourth
		// naming its formation.
		assertEquals(9, data.levelRows[0].length);
		for (int level = 1; level <= 4; level++) {
			data.loadLevel("" + level);
			assertTrue(data.levelData.length > 0);
			assertEquals(5, data.levelData[0].length);
			for (float[] wave : data.levelData)
				assertTrue(wave[3] < 0 || rows(data.levelRows, wave[3]) > 0); // each formation exists
		}
	}
}
