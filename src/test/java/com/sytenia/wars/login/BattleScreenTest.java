/*
 * Exercises BattleScreen's buttons, taps, pause handling and results screen on a single
 * Battlefield, with mocked stages and batch. setUp puts the screen into a loaded, mid-round state
 * with the plane in play. Most tests act through a listener's touchUp or through the screen's
 * touchDown and touchUp, then read the GameConfig, HighScoreStore and preference results. tearDown
 * resets the shared state and clears GalaxyWarsGame.platformCallbacks so that no test carries over
 * into the next.
 */
package com.sytenia.wars.login;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.sytenia.wars.BattleKit;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.core.IntCallback;
import com.sytenia.wars.enemy.Battlefield;
import com.sytenia.wars.enemy.Plane;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BattleScreenTest {
	GalaxyWarsGame game = mock(GalaxyWarsGame.class);
	Stage stage = mock(Stage.class);
	SpriteBatch batch = mock(SpriteBatch.class);
	BattleScreen screen;
	Battlefield bf;
	Plane p;

	@Before
	public void setUp() throws Exception {
		BattleKit.install();
		Gdx.gl = mock(GLCommon.class);
		// The mocked stage returns the point it is given, so touch positions stay in screen
		// coordinates.
		when(stage.screenToStageCoordinates(any())).thenAnswer(i -> i.getArgument(0));
		screen = new BattleScreen(game);
		screen.player1 = bf = new Battlefield(false);
		p = bf.player;
		BattleKit.set(screen, "stage", stage);
		BattleKit.set(screen, "menuStage", mock(Stage.class));
		BattleKit.set(screen, "batch", batch);
		BattleKit.set(screen, "loadStep", 100); // loaded
		BattleKit.set(screen, "elapsedTime", 5f); // some time into the round
		bf.mapVariant = 0; // in play
		p.scale = 1;
		p.phase = 2;
		p.invulnerableTime = 0;
		// The check boxes report a size of 40 by 40. Releases at (10, 10) count as on the box and
		// releases at x 50 count as off it.
		screen.soundBox = box();
		screen.musicBox = box();
	}

	@After
	public void tearDown() throws Exception {
		BattleKit.reset();
		GalaxyWarsGame.platformCallbacks = null;
	}

	static CheckBox box() {
		CheckBox box = mock(CheckBox.class);
		when(box.getWidth()).thenReturn(40f);
		when(box.getHeight()).thenReturn(40f);
		return box;
	}

	com.sytenia.wars.enemy.Entity bullet() {
		com.sytenia.wars.enemy.Entity b = bf.bullets.obtain();
		b.spawn(240, 500, 0, 0, 20, 0, 0, 300);
		return b;
	}

	/**
	 * (240, 270) is the centre button during the results. In play, two of these taps make a double
	 * tap.
	 */
	void tap() {
		screen.touchDown(240, 270, 0, 0);
		screen.touchUp(240, 270, 0, 0);
	}

	@Test
	public void bombButtonAndDoubleTapEachSpendOneBombAndClearTheFieldButNotAtZero() {
		// itemCounts[4] holds the bombs. Each bomb clears both the enemy bullets and the enemies.
		GameConfig.itemCounts[4] = 2;
		com.sytenia.wars.enemy.Entity b = bullet(), enemy = bf.enemies.obtain();
		enemy.spawn(240, 500, 0, 0, 40, 0, 0, 1);
		new ItemUseListener(screen).touchUp(null, 0, 0, 0, 0);
		assertEquals(1, GameConfig.itemCounts[4]);
		assertFalse(b.isActive());
		assertFalse(enemy.isActive());
		b = bullet();
		tap(); // a single tap is no bomb
		assertTrue(b.isActive());
		tap();
		assertEquals(0, GameConfig.itemCounts[4]);
		assertFalse(b.isActive());
		b = bullet();
		// With no bombs left, neither the button nor a double tap clears the bullet.
		new ItemUseListener(screen).touchUp(null, 0, 0, 0, 0);
		tap();
		tap();
		assertEquals(0, GameConfig.itemCounts[4]);
		assertTrue(b.isActive());
	}

	@Test
	public void transformButtonSwitchesTheFormWhenTheTransitionEnds() {
		new StartGameListener(screen).touchUp(null, 0, 0, 0, 0);
		verify(GameConfig.sounds[6]).play();
		// planeForm flips only once draw sees the transition finish. Until then the form is
		// unchanged.
		assertTrue(p.planeForm);
		p.draw(batch); // transition finished
		assertFalse(p.planeForm);
		p.draw(batch);
		assertFalse(p.planeForm);
		new StartGameListener(screen).touchUp(null, 0, 0, 0, 0);
		verify(GameConfig.transitionAnims[0]).setPlayMode(1); // played back
		p.draw(batch);
		assertTrue(p.planeForm);
	}

	@Test
	public void pauseButtonFreezesTheGameAndResumeRunsItAgain() {
		// RetryListener pauses the game. While paused, render skips stage.act.
		new RetryListener(screen).touchUp(null, 0, 0, 0, 0);
		assertTrue(screen.paused);
		verify(GameConfig.music[1]).pause();
		screen.render(1 / 60f);
		verify(stage, never()).act();
		new PlayListener(screen).touchUp(null, 0, 0, 0, 0);
		assertFalse(screen.paused);
		verify(GameConfig.music[1], times(2)).play(); // at the start, and again now
		screen.render(1 / 60f);
		verify(stage).act();
	}

	@Test
	public void pauseAlsoFreezesTheSecondBattlefieldAndItsCountdown() throws Exception {
		GameConfig.twoPlayer = true;
		GameConfig.timeLeft = 60;
		Stage dual = mock(Stage.class);
		when(dual.getCamera()).thenReturn(mock(Camera.class));
		when(dual.getSpriteBatch()).thenReturn(batch);
		when(batch.getTransformMatrix()).thenReturn(new Matrix4());
		BattleKit.set(screen, "dualStage", dual);
		screen.player2 = new Battlefield(true);
		screen.player2.player.deactivate(); // the countdown runs while its plane is down
		screen.render(1 / 60f);
		verify(dual).act();
		// One unpaused frame takes its delta of 1/60 off timeLeft and acts the second stage once.
		assertEquals(60 - 1 / 60f, GameConfig.timeLeft, 0.0001f);
		screen.showPauseMenu();
		// While paused, the second stage is drawn again but not acted, and timeLeft stays where it
		// was.
		screen.render(1 / 60f);
		verify(dual).act();
		verify(dual, times(2)).draw();
		assertEquals(60 - 1 / 60f, GameConfig.timeLeft, 0.0001f);
	}

	@Test
	public void pauseMenuBoxesShowAndChangeTheirOwnSetting() {
		HighScoreStore.soundOn = false;
		screen.showPauseMenu();
		// Each box is set from its own flag: sound off and music still on.
		verify(screen.soundBox).setChecked(false);
		verify(screen.musicBox).setChecked(true);
		when(screen.soundBox.isChecked()).thenReturn(true);
		new SoundToggleListener2(screen).touchUp(null, 10, 10, 0, 0);
		assertTrue(HighScoreStore.soundOn);
		verify(BattleKit.prefs).putBoolean("isSoundOn", true);
		verify(BattleKit.prefs).flush();
		// The mocked music box reports unchecked, so the music turns off and sound stays as it
		// was.
		new MusicToggleListener2(screen).touchUp(null, 10, 10, 0, 0);
		assertFalse(HighScoreStore.musicOn);
		assertTrue(HighScoreStore.soundOn);
		when(screen.musicBox.isChecked()).thenReturn(true);
		new MusicToggleListener2(screen).touchUp(null, 50, 10, 0, 0); // released off the box
		assertFalse(HighScoreStore.musicOn);
	}

	@Test
	public void resultsCentreButtonPaysTheCoinsRecordsTheScoreAndSaves() {
		// Coins rise by score / 1000: 125000 gives 125, on top of the 2000 already held. Crystals
		// and kills add nothing here.
		bf.score = 125000;
		bf.crystals = 3;
		bf.kills = 100;
		bf.startResults();
		tap();
		assertEquals(2000 + 125, GameConfig.coins);
		// 125000 enters the default table at place 3, below 150000. The lower entries move down
		// one place and the old last entry, 20000, drops out.
		assertArrayEquals(new int[] { 200000, 180000, 150000, 125000, 120000, 100000, 80000, 50000, 40000,
				30000 }, HighScoreStore.highScores);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), HighScoreStore.highScoreDates[3]);
		assertEquals("2014-04-28", HighScoreStore.highScoreDates[4]);
		verify(BattleKit.prefs).putInteger("gold", 2125);
		// Only the new entry's slot is written here, under localScores3, together with the coins
		// under gold. One flush follows.
		verify(BattleKit.prefs).putInteger("localScores3", 125000);
		verify(BattleKit.prefs).flush();
		verify(game).setScreen(any(MainMenuScreen.class));
	}

	@Test
	public void resultsPayOnlyForAPressAndReleaseOnTheCentreAndSideButtonsAskThePlatform() {
		IntCallback platform = mock(IntCallback.class);
		GalaxyWarsGame.platformCallbacks = platform;
		bf.score = 5000;
		bf.startResults();
		// Only a press and a release both on the centre button pays. A release with no press, or a
		// release off the button after a press, leaves the coins at 2000.
		screen.touchUp(240, 270, 0, 0); // release without a press
		screen.touchDown(240, 270, 0, 0);
		screen.touchUp(100, 270, 0, 0); // pressed, released off the button
		assertEquals(2000, GameConfig.coins);
		screen.touchDown(60, 170, 0, 0);
		// The side buttons at (60, 170) and (420, 170) pass 5 and 6 to the platform callback.
		screen.touchUp(60, 170, 0, 0);
		screen.touchDown(420, 170, 0, 0);
		screen.touchUp(420, 170, 0, 0);
		verify(platform).onValue(5);
		verify(platform).onValue(6);
		tap(); // a score below the table leaves it as it was
		// 5000 pays 5 coins but is too low for the table, whose last entry stays 20000.
		assertEquals(2005, GameConfig.coins);
		assertEquals(20000, HighScoreStore.highScores[9]);
	}

	@Test
	public void backKeyAndAppPauseOpenThePauseMenuOnlyOutsideTheResults() {
		GameConfig.twoPlayer = true;
		// In two-player mode the app's pause does not open the pause menu.
		screen.pause();
		assertFalse(screen.paused);
		GameConfig.twoPlayer = false;
		bf.resultsTimer = 1;
		// While resultsTimer is nonzero, neither the back key nor pause opens the menu. Both are
		// blocked only outside the results.
		screen.keyUp(Keys.BACK);
		screen.pause();
		assertFalse(screen.paused);
		bf.resultsTimer = 0;
		screen.keyUp(Keys.BACK);
		assertTrue(screen.paused);
	}
}
