/*
 * Drives the main menu's purchases, upgrades, selections and option boxes through its own
 * listeners and actors. The MainMenuScreen is a spy with mocked stages, so every message it shows
 * is recorded rather than displayed. Each test reads the coins, levels and choices in GameConfig,
 * checks the preference writes, and inspects the actors added to each stage. setField reaches the
 * private confirmStage that openConfirm needs.
 */
package com.sytenia.wars.login;

import static com.sytenia.wars.GdxFixture.prefs;
import static com.sytenia.wars.GdxFixture.tap;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.GdxFixture;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.enemy.ItemRow;
import com.sytenia.wars.enemy.PowerBuyActor;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * The main menu's jobs through its own listeners, on a MainMenuScreen with mocked stages
 * (showMessage is stubbed to record the message).
 */
public class MainMenuScreenTest {
	static final String LOW = "Low coins,please charge and buy!";
	GalaxyWarsGame game;
	MainMenuScreen screen;

	@Before
	public void setUp() throws Exception {
		GdxFixture.setUp();
		game = mock(GalaxyWarsGame.class);
		screen = spy(new MainMenuScreen(game));
		doNothing().when(screen).showMessage(anyString());
		screen.mainStage = mock(Stage.class);
		// Deep stubs let calls chained off the panel stage return mocks instead of null.
		screen.panelStage = mock(Stage.class, RETURNS_DEEP_STUBS);
	}

	@After
	public void tearDown() throws Exception {
		GdxFixture.restore();
	}

	/**
	 * A release at (1, 1), which lies inside any button the listener sits on.
	 */
	static void release(InputListener listener) {
		listener.touchUp(null, 1, 1, 0, 0);
	}

	/** The actors added to a stage so far, in order. */
	static List<Actor> added(Stage stage) {
		ArgumentCaptor<Actor> actors = ArgumentCaptor.forClass(Actor.class);
		// atLeast(0) lets the captor collect calls without failing when there were none.
		verify(stage, atLeast(0)).addActor(actors.capture());
		return actors.getAllValues();
	}

	@Test
	public void startSpendsEnergyAndStartsBattle() {
		GameConfig.energy = 0;
		// With no energy, the start only shows the recovery message and never creates the hint
		// actor.
		release(new PowerListener(screen));
		verify(screen).showMessage("Power recover a little every 5 mins");
		assertNull(screen.hintActor);

		GameConfig.energy = 5;
		release(new PowerListener(screen));
		assertEquals(4, GameConfig.energy);
		verify(screen.mainStage).addActor(screen.hintActor);
		// Ten steps of 0.1 s run the hint actor's one second of actions. The draw then finds the
		// particle effect already complete and switches to the battle.
		for (int i = 0; i < 10; i++)
			screen.hintActor.act(0.1f);
		GameConfig.hudEffectPool = mock(ParticleEffectPool.class);
		PooledEffect effect = mock(PooledEffect.class);
		when(GameConfig.hudEffectPool.obtain()).thenReturn(effect);
		when(effect.isComplete()).thenReturn(true);
		screen.hintActor.draw(mock(SpriteBatch.class), 1);
		verify(game).setScreen(isA(BattleScreen.class));
		verify(prefs).putInteger("tili", 4);
		verify(prefs).flush();
	}

	@Test
	public void energyPackBuysEnergyForCoins() {
		GameConfig.coins = 450;
		GameConfig.energy = 0;
		PowerBuyActor fivePack = new PowerBuyActor(screen, 1);
		// The five-pack costs 450, so this tap spends everything. A second tap at 0 coins only
		// shows the low-coins message.
		tap(fivePack, 112, 40);
		assertEquals(0, GameConfig.coins);
		assertEquals(5, GameConfig.energy);
		verify(prefs).putInteger("tili", 5);
		tap(fivePack, 112, 40);
		verify(screen).showMessage(LOW);
		assertEquals(5, GameConfig.energy);
	}

	@Test
	public void lockedHeroIsBoughtAndChosen() {
		// Releasing this listener shows the hero panel. updateItemButtons(true, 1) then shows the
		// buy button for locked hero 1.
		release(new ShopBackListener(screen));
		// What the list's arrows do on reaching hero 1.
		screen.updateItemButtons(true, 1);
		assertTrue(added(screen.panelStage).contains(screen.buyButton));
		// Hero 1 costs exactly 3000. Buying it sets its level to 1 and selects it.
		GameConfig.coins = 3000;
		tap(screen.buyButton, 10, 10);
		assertEquals(0, GameConfig.coins);
		assertEquals(1, GameConfig.primaryLevels[1]);
		assertEquals(1, GameConfig.selectedPrimary);
		verify(prefs).putInteger("yuId", 1);
		assertTrue(added(screen.panelStage).contains(screen.selectItemButton));
	}

	@Test
	public void lockedPetNeedsItsFullPrice() {
		release(new ShowPanelListener(screen));
		screen.updateItemButtons(false, 2);
		// Pet 2 costs 4000: one coin short shows the message and buys nothing.
		GameConfig.coins = 3999;
		tap(screen.buyButton, 10, 10);
		verify(screen).showMessage(LOW);
		assertEquals(0, GameConfig.secondaryLevels[2]);
		GameConfig.coins = 4000;
		tap(screen.buyButton, 10, 10);
		assertEquals(0, GameConfig.coins);
		assertEquals(1, GameConfig.secondaryLevels[2]);
		assertEquals(2, GameConfig.selectedSecondary);
	}

	@Test
	public void ownedHeroIsUpgradedForLevelTimes100() {
		// The upgrade costs level × 100, and hero 0 starts at level 1, so 100 coins pay exactly
		// for level 2.
		GameConfig.coins = 100;
		release(new ShopBackListener(screen));
		tap(screen.upgradeButton, 10, 10);
		assertEquals(0, GameConfig.coins);
		assertEquals(2, GameConfig.primaryLevels[0]);
		verify(prefs).putInteger("yuNameLevel0", 2);
	}

	@Test
	public void upgradeRefusedAtMaxLevelOrShortCoins() {
		GameConfig.coins = 5000;
		GameConfig.primaryLevels[0] = GameConfig.primaryMaxLevels[0];
		release(new ShopBackListener(screen));
		tap(screen.upgradeButton, 10, 10);
		verify(screen).showMessage("Reached max level!");
		assertEquals(5000, GameConfig.coins);
		// Pet 0 at level 2 costs 200 to upgrade, so 199 coins are refused. Neither refusal saves
		// anything.
		GameConfig.coins = 199;
		GameConfig.secondaryLevels[0] = 2;
		release(new ShowPanelListener(screen));
		tap(screen.upgradeButton, 10, 10);
		verify(screen).showMessage(LOW);
		assertEquals(199, GameConfig.coins);
		assertEquals(2, GameConfig.secondaryLevels[0]);
		verify(prefs, never()).flush();
	}

	@Test
	public void useChoosesTheOwnedHero() {
		// Hero 2 is owned at level 3, so its panel offers select rather than buy.
		GameConfig.primaryLevels[2] = 3;
		release(new ShopBackListener(screen));
		screen.updateItemButtons(true, 2);
		tap(screen.selectItemButton, 10, 10);
		assertEquals(2, GameConfig.selectedPrimary);
		verify(prefs).putInteger("yuId", 2);
	}

	@Test
	public void buyDialogBuysAnItemWithCoins() {
		Stage confirm = openConfirm(2);
		GameConfig.coins = 800;
		// Item 2 costs 800 and adds one to itemCounts[4], raising it from 3 to 4. Yes sits at
		// index 2 and No at index 3 on the confirm stage.
		tap(added(confirm).get(2), 10, 10);
		assertFalse(screen.confirmActive);
		assertEquals(0, GameConfig.coins);
		assertEquals(4, GameConfig.itemCounts[4]);
		verify(prefs).putInteger("gold", 0);
	}

	@Test
	public void buyDialogStaysOpenWhenShortAndClosesWithNo() {
		Stage confirm = openConfirm(2);
		GameConfig.coins = 799;
		// Short by one coin, the dialog stays open and nothing changes until No closes it.
		tap(added(confirm).get(2), 10, 10);
		verify(screen).showMessage(LOW);
		assertTrue(screen.confirmActive);
		tap(added(confirm).get(3), 10, 10);
		assertFalse(screen.confirmActive);
		assertEquals(799, GameConfig.coins);
		assertEquals(3, GameConfig.itemCounts[4]);
	}

	/** Taps the item list's row; the confirm stage gets background, dialog, Yes and No. */
	Stage openConfirm(int item) {
		Stage confirm = mock(Stage.class);
		setField(screen, "confirmStage", confirm);
		tap(new ItemRow(screen, item, GameConfig.itemNames[item]), 100, 30);
		assertTrue(screen.confirmActive);
		assertTrue(added(confirm).get(1) instanceof BuyDialogActor);
		return confirm;
	}

	@Test
	public void optionsCheckBoxesChangeAndSaveSettings() {
		// Releasing this listener shows the options panel holding the sound and music check boxes.
		release(new CloseListener(screen));
		// Sound is turned off on its own, and music stays on.
		tap(screen.soundCheckBox, 5, 5);
		assertFalse(HighScoreStore.soundOn);
		assertTrue(HighScoreStore.musicOn);
		verify(prefs).putBoolean("isSoundOn", false);
		tap(screen.musicCheckBox, 5, 5);
		assertFalse(HighScoreStore.musicOn);
		verify(GameConfig.music[0]).stop();
		verify(prefs).putBoolean("isMusicOn", false);
		tap(screen.musicCheckBox, 5, 5);
		assertTrue(HighScoreStore.musicOn);
		verify(GameConfig.music[0], times(2)).play();
	}

	@Test
	public void panelClosesWithItsBackButton() {
		release(new CloseListener(screen));
		assertTrue(screen.panelVisible);
		ImageButton back = null;
		// The back button is recognised as the actor whose last listener is a BackListener.
		for (Actor actor : added(screen.panelStage))
			if (actor.getListeners().size > 0 && actor.getListeners().peek() instanceof BackListener)
				back = (ImageButton) actor;
		tap(back, 10, 10);
		ArgumentCaptor<Action> slide = ArgumentCaptor.forClass(Action.class);
		// One slide action was added when the panel opened and one on back. getValue returns the
		// later one.
		verify(screen.panelStage, times(2)).addAction(slide.capture());
		slide.getValue().setActor(new Actor());
		// Slide, then ClearErrorAction (a real stage's clear would drop the action after it).
		slide.getValue().act(0.2f);
		slide.getValue().act(0.2f);
		assertFalse(screen.panelVisible);
		verify(screen.panelStage, times(2)).clear();
	}

	static void setField(Object target, String name, Object value) {
		try {
			// Looks only at fields declared on MainMenuScreen, whatever the spy's runtime class,
			// and turns any reflection failure into a test failure.
			java.lang.reflect.Field f = MainMenuScreen.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
