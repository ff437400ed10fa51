/*
 * Checks the login screen's buttons as LoginScreen.showMenu wires them onto a screen with mocked
 * menu and dialog stages. GdxFixture.tap drives each button's input listeners. The tests then read
 * the dialog flag, the HighScoreStore audio flags, the music calls, the screen switch and
 * AssetCache.instance.
 */
package com.sytenia.wars.login;

import static com.sytenia.wars.GdxFixture.tap;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.GdxFixture;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.data.AssetCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/** The login screen's buttons as LoginScreen.showMenu wires them. */
public class LoginScreenTest {
	GalaxyWarsGame game;
	LoginScreen login;

	@Before
	public void setUp() throws Exception {
		GdxFixture.setUp();
		game = mock(GalaxyWarsGame.class);
		login = new LoginScreen(game);
		login.menuStage = mock(Stage.class);
		login.dialogStage = mock(Stage.class);
		// showMenu runs only after the mocked stages and loading actor are in place.
		login.loadingActor = new Actor();
		LoginScreen.showMenu(login);
	}

	@After
	public void tearDown() throws Exception {
		GdxFixture.restore();
	}

	@Test
	public void helpOpensAndCloses() {
		tap(login.menuButtons[3], 10, 10);
		assertTrue(login.dialogOpen);
		ArgumentCaptor<Actor> added = ArgumentCaptor.forClass(Actor.class);
		// Opening help adds two actors to the dialog stage. The first is the HelpActor, and
		// tapping the second closes the dialog.
		verify(login.dialogStage, times(2)).addActor(added.capture());
		assertTrue(added.getAllValues().get(0) instanceof HelpActor);
		tap(added.getAllValues().get(1), 10, 10);
		assertFalse(login.dialogOpen);
	}

	@Test
	public void musicToggleTurnsMusicAndSoundOffAndOn() {
		// A single toggle switches music and sound together, pausing the menu music when going off
		// and playing it when coming back on.
		tap(login.musicToggle, 10, 10);
		assertFalse(HighScoreStore.musicOn);
		assertFalse(HighScoreStore.soundOn);
		verify(GameConfig.music[0]).pause();
		tap(login.musicToggle, 10, 10);
		assertTrue(HighScoreStore.musicOn);
		assertTrue(HighScoreStore.soundOn);
		verify(GameConfig.music[0]).play();
	}

	@Test
	public void startEntersMainMenuAndCreatesDataCache() {
		// Cleared first so the test can see the start button create the cache.
		AssetCache.instance = null;
		ImageButton start = login.menuButtons[0];
		// A release off the button cancels.
		tap(start, start.getWidth() + 1, 10);
		verify(game, never()).setScreen(any());
		tap(start, 10, 10);
		verify(game).setScreen(isA(MainMenuScreen.class));
		assertNotNull(AssetCache.instance);
		verify(GameConfig.sounds[3]).play();
	}
}
