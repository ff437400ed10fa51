/*
 * Drives one Battlefield frame by frame through act, updateWorld and the entities' own update and
 * onHit, and checks each outcome. The outcomes covered are wave spawning, shot and bullet hits,
 * pickups, bombs, boss fights, texture swaps and level loading. Entity.kind holds an entity's
 * health or damage: an enemy's kind is its remaining health, a shot's or bullet's kind is the
 * damage it deals, and the plane's kind is its health, 1000 at the start. BattleKit.install() sets
 * up the shared Gdx and GameConfig state before every test and BattleKit.reset() clears it
 * afterwards.
 */
package com.sytenia.wars.enemy;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.Texture;
import com.sytenia.wars.BattleKit;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.data.AssetCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;

public class BattlefieldTest {
	Battlefield bf;
	Plane p;

	@Before
	public void setUp() throws Exception {
		BattleKit.install();
		bf = new Battlefield(false);
		p = bf.player;
		// in play: map scrolling, landed at full size, no longer invulnerable
		bf.mapVariant = 0;
		p.scale = 1;
		p.phase = 2;
		p.invulnerableTime = 0;
	}

	@After
	public void tearDown() throws Exception {
		BattleKit.reset();
	}

	/** Spawns a pooled entity with its centre on the plane's centre. */
	Entity at(EntityPool pool, int size, int animIndex, int kind) {
		Entity e = pool.obtain();
		e.spawn(0, 0, 0, 0, size, 0, animIndex, kind);
		// Items and enemies have half their own width subtracted, so their centre lines up with
		// the plane's centre. Bullets are placed with their left edge on the plane's centre x
		// instead.
		e.x = p.x + p.width2 / 2 - (pool == bf.bullets ? 0 : e.width / 2);
		e.y = p.y + p.height2 / 2 - e.height / 2;
		return e;
	}

	/**
	 * Scans every slot up to the pool's capacity, so entities obtained but never spawned count
	 * only if active.
	 */
	int active(EntityPool pool) {
		int n = 0;
		for (int i = 0; i < pool.getCapacity(); i++)
			n += pool.get(i).isActive() ? 1 : 0;
		return n;
	}

	@Test
	public void waveSpawnsItsFormationWhenTheTimerCrossesTheInterval() {
		p.timer = 980; // 996 after this frame's step: the 1000 ms mark falls in this frame
		bf.act(1 / 60f);
		// The 1000 ms mark falls inside this frame's step, so the formation for that wave spawns
		// here. It holds two enemies.
		assertEquals(2, active(bf.enemies));
		Entity first = bf.enemies.get(0), second = bf.enemies.get(1);
		assertEquals(100 - 32, first.x, 0.01f); // centred on x 100
		assertEquals(600, first.y, 0.01f);
		assertEquals(80, second.x - first.x, 0.01f);
		// An enemy's kind starts at its health, which is 150 for type 0 at level 1.
		assertEquals(150, first.kind); // type 0's health at level 1
		bf.act(1 / 60f);
		assertEquals(2, active(bf.enemies)); // nothing more until the next mark
	}

	@Test
	public void shotDestroysEnemyAndAddsScoreAndKill() {
		Entity enemy = bf.enemies.obtain();
		enemy.spawn(240, 500, 0, 0, 40, 0, 2, 1); // type 2: 900 health, 30 points
		Entity shot = bf.shots.obtain();
		// The shot deals 1000 damage, enough to destroy the 900-health enemy in a single hit.
		shot.spawn(240, 480, 0, 20, 30, 0, 0, 1000);
		bf.act(1 / 60f);
		assertFalse(enemy.isActive());
		assertFalse(shot.isActive());
		assertEquals(30, bf.score);
		assertEquals(1, bf.kills);
		assertEquals(1, GameConfig.enemyCount);
		assertTrue(active(bf.items) > 0); // its drop
	}

	@Test
	public void enemyBulletCostsHealthAndHealthAtZeroBringsTheResults() {
		Entity bullet = at(bf.bullets, 20, 0, 300);
		bf.act(1 / 60f);
		// The bullet's kind 300 comes off the plane's 1000 health, leaving 700, and the bullet is
		// spent on the hit.
		assertEquals(700, p.kind);
		assertFalse(bullet.isActive());
		assertEquals(0, bf.resultsTimer);
		// A second bullet of exactly 700 brings the plane's health to zero. That starts
		// resultsTimer at 1, deactivates the plane and pauses the battle music.
		at(bf.bullets, 20, 0, 700);
		bf.act(1 / 60f);
		assertEquals(1, bf.resultsTimer);
		assertFalse(p.isActive());
		verify(GameConfig.music[1]).pause();
	}

	@Test
	public void pickupsAddCrystalsAndKindsSixToNineGrantPowers() {
		// An item with animIndex 2 gives 3 crystals and 30 score. The sum asserted at the end
		// shows each pickup adds animIndex + 1 crystals: 3, 7, 8, 9 and 10.
		at(bf.items, 50, 2, 1);
		bf.act(1 / 60f);
		assertEquals(3, bf.crystals);
		assertEquals(30, bf.score);
		at(bf.items, 50, 6, 1);
		bf.act(1 / 60f);
		assertTrue(p.hasShield);
		at(bf.items, 50, 7, 1);
		bf.act(1 / 60f);
		assertTrue(p.burning);
		at(bf.items, 50, 8, 1);
		bf.act(1 / 60f);
		assertTrue(p.dropping);
		at(bf.items, 50, 9, 1);
		bf.act(1 / 60f);
		assertTrue(p.spinning);
		assertFalse(p.dropping); // spin overrides drop
		assertEquals(3 + 7 + 8 + 9 + 10, bf.crystals);
	}

	@Test
	public void bulletDamageIsSkippedWhileBurningFrozenOrSavedByTheEnemySide() {
		// While burning, a bullet that touches the plane costs neither health nor the bullet
		// itself.
		p.setBurning(true, 6);
		Entity bullet = at(bf.bullets, 20, 0, 300);
		bf.act(1 / 60f);
		assertEquals(1000, p.kind);
		assertTrue(bullet.isActive()); // a burning plane passes through bullets
		p.burning = false;
		// A nonzero freezeTimer still spends the bullet, but the plane keeps its health.
		GameConfig.freezeTimer = 5;
		bf.act(1 / 60f);
		assertEquals(1000, p.kind);
		assertFalse(bullet.isActive()); // frozen: the bullet is spent, the health kept
		GameConfig.freezeTimer = 0;
		// the enemy side spends one of its saves on a hit that would end it, and bombs instead
		bf.isEnemy = true;
		bf.bombsLeft = 1;
		// At 200 health a 300 bullet would end the plane. On the enemy side with one save left,
		// the save is spent on a bomb that clears the enemy spawned below.
		p.kind = 200;
		Entity enemy = bf.enemies.obtain();
		enemy.spawn(100, 500, 0, 0, 40, 0, 0, 1);
		at(bf.bullets, 20, 0, 300);
		bf.act(1 / 60f);
		assertEquals(200, p.kind);
		assertEquals(0, bf.bombsLeft);
		assertFalse(enemy.isActive());
		assertEquals(50, bf.explosionTimer); // explode() armed
		// bombsLeft is now 0, so the same hit ends the plane and the results start.
		at(bf.bullets, 20, 0, 300);
		bf.act(1 / 60f);
		assertEquals(1, bf.resultsTimer); // no saves left
	}

	@Test
	public void rammingAnEnemyHitsItAndCostsOneHundred() {
		// The enemy has 1 health, so the collision destroys it and counts a kill. The plane pays
		// 100 of its 1000 health, leaving 900.
		Entity enemy = at(bf.enemies, 40, 0, 1);
		bf.act(1 / 60f);
		assertFalse(enemy.isActive());
		assertEquals(900, p.kind);
		assertEquals(1, bf.kills);
	}

	@Test
	public void weakShotOnlyWearsAnEnemyDownAndEnemiesAtTheTopAreSpared() {
		Entity enemy = bf.enemies.obtain();
		enemy.spawn(240, 500, 0, 0, 40, 0, 0, 1); // 150 health
		Entity shot = bf.shots.obtain();
		// 100 damage against 150 health leaves the enemy at 50 and still spends the shot.
		shot.spawn(240, 490, 0, 10, 30, 0, 0, 100);
		bf.act(1 / 60f);
		assertTrue(enemy.isActive());
		assertEquals(50, enemy.kind);
		assertFalse(shot.isActive());
		enemy.y = GameConfig.screenHeight - 90; // not yet on screen: shots pass harmlessly
		shot = bf.shots.obtain();
		shot.spawn(240, enemy.y - 10, 0, 10, 30, 0, 0, 100);
		bf.act(1 / 60f);
		assertEquals(50, enemy.kind);
	}

	@Test
	public void shotStopsAtItsFirstHitEvenWhenItMovesInSeveralSteps() {
		Entity first = bf.enemies.obtain();
		first.spawn(240, 500, 0, 0, 40, 0, 0, 1);
		Entity second = bf.enemies.obtain();
		second.spawn(240, 500, 0, 0, 40, 0, 0, 1);
		// Both enemies sit on the same spot with 1500 health, so 1000 damage kills neither. Only
		// the first enemy is hit, dropping to 500, even though the shot's 20 per frame is taken as
		// two steps of 10.
		first.kind = second.kind = 1500;
		Entity shot = bf.shots.obtain();
		shot.spawn(240, 480, 0, 20, 30, 0, 0, 1000); // two steps of 10
		bf.act(1 / 60f);
		assertFalse(shot.isActive());
		assertEquals(500, first.kind);
		assertEquals(1500, second.kind);
	}

	@Test
	public void aimedShotHeadsForAnEnemyOnScreenAndOtherwiseFallsStraight() {
		Entity gone = bf.enemies.get(bf.enemies.getCapacity() - 1);
		gone.spawn(60, 700, 0, 0, 40, 0, 0, 1);
		gone.deactivate(); // the last slot, inactive, above and left of the shot
		Entity shot = bf.shots.obtain();
		// With no active enemy in the pool, these spawn arguments keep the shot's velocity at (0,
		// 10).
		shot.spawn(240, 300, 0, 10, 30, 0, 250, 100);
		assertEquals(0, shot.velocityX, 0);
		assertEquals(10, shot.velocityY, 0);
		bf.enemies.obtain().spawn(60, 600, 0, 0, 40, 0, 0, 1);
		shot = bf.shots.obtain();
		// The same arguments, now with an active enemy up and to the left, turn the velocity
		// toward it: x goes negative and y stays positive.
		shot.spawn(240, 300, 0, 10, 30, 0, 250, 100);
		assertTrue(shot.velocityX < 0);
		assertTrue(shot.velocityY > 0);
	}

	@Test
	public void returningShotClimbsAtTenAFrameOnceItsArcEnds() {
		Entity shot = bf.shots.obtain();
		shot.spawn(240, 300, 8, 1, 30, 0, 550, 100);
		// The first 45 updates use up the arc. After that, each update moves the shot up by
		// exactly 10.
		for (int i = 0; i < 45; i++)
			shot.update();
		float y = shot.y;
		shot.update();
		assertEquals(10, shot.y - y, 0.01f);
	}

	@Test
	public void nextMapFreesTheTextureItsNewBackgroundReplaces() {
		// Records every Texture built inside the block in construction order, so an index such as
		// get(1) names the second texture loadMap created.
		try (MockedConstruction<Texture> textures = mockConstruction(Texture.class)) {
			bf.mapVariant = -1;
			bf.loadMap(); // bg, sea, overlay, reef
			bf.mapVariant = 0;
			bf.loadMap();
			verify(textures.constructed().get(1)).dispose(); // the sea
			verify(textures.constructed().get(2)).dispose(); // the overlay, in slot 2
			bf.mapVariant = 1;
			// Going from variant 0 to variant 1 replaces the background created first, so only now
			// is texture 0 disposed.
			bf.loadMap();
			verify(textures.constructed().get(0)).dispose(); // the first background, in slot 0
		}
	}

	@Test
	public void largeBossLosesOneThousandAHitAndItsDeathClearsTheStage() {
		Entity boss = bf.enemies.obtain();
		// animIndex 10 spawns the large boss, whose health starts at 50000.
		boss.spawn(240, 500, 0, 0, 180, 0, 10, 1);
		assertEquals(50000, boss.kind);
		// Lowering the boss to 2000 health means two calls to onHit(1), each costing 1000, finish
		// it. The first call leaves 1000 and the boss still active.
		boss.kind = 2000;
		boss.onHit(1);
		assertTrue(boss.isActive());
		assertEquals(0, bf.endTimer);
		boss.onHit(1);
		assertFalse(boss.isActive());
		// The boss's death starts endTimer at 1, adds 110 score and drops at least 20 items.
		assertEquals(1, bf.endTimer);
		assertEquals(110, bf.score);
		assertTrue(active(bf.items) >= 20);
	}

	@Test
	public void bossFiresWhileThePlaneTransformsAndHoldsFireOnceThePlayerIsDown() {
		Entity boss = bf.enemies.obtain();
		boss.spawn(240, 500, 0, 0, 80, 0, 2, 1);
		p.startTransform();
		// Over 120 updates while the plane transforms, the boss fires exactly one bullet.
		for (int i = 0; i < 120; i++)
			boss.update();
		assertEquals(1, active(bf.bullets));
		// Once the plane is inactive, another 120 updates add no bullets, so the count stays at 1.
		p.deactivate();
		for (int i = 0; i < 120; i++)
			boss.update();
		assertEquals(1, active(bf.bullets));
	}

	@Test
	public void poolObtainGivesTheSameFreeSlotUntilSpawnedAndNullWhenFull() {
		Entity a = bf.items.obtain();
		// obtain hands back the same free slot until that slot is spawned.
		assertSame(a, bf.items.obtain());
		a.spawn(0, 0, 0, 0, 50, 0, 0, 1);
		assertNotSame(a, bf.items.obtain());
		// Spawning every slot that obtain returns fills the pool's 50 slots, after which obtain
		// returns null.
		for (Entity e; (e = bf.items.obtain()) != null;)
			e.spawn(0, 0, 0, 0, 50, 0, 0, 1);
		assertEquals(50, active(bf.items));
		assertNull(bf.items.obtain());
		bf.items.deactivateAll();
		assertEquals(0, active(bf.items));
	}

	@Test
	public void bombRepeatsItsHitEveryFifthTickAndSkipsAWaveWithoutEffectSlots() {
		// explode arms explosionTimer at 50. The bomb's hit lands on every fifth tick, first at
		// 45, so four updates leave the bullet alone.
		bf.explode();
		Entity bullet = at(bf.bullets, 20, 0, 300);
		for (int i = 0; i < 4; i++)
			bf.updateWorld();
		assertTrue(bullet.isActive());
		bf.updateWorld(); // tick 45
		assertFalse(bullet.isActive());
		// With every effect slot marked active there is no free effect. The wave at tick 40 is
		// then skipped, and the bullet survives.
		for (int i = 0; i < bf.effects.getCapacity(); i++)
			bf.effects.get(i).active = true;
		bullet = at(bf.bullets, 20, 0, 300);
		for (int i = 0; i < 5; i++)
			bf.updateWorld(); // tick 40: no free effect, no wave
		assertTrue(bullet.isActive());
	}

	@Test
	public void negativeWaveKindStartsTheBossWarningAndTheLargeBossFollows() throws Exception {
		// A single wave whose fourth value is -1. A negative value there starts the boss warning
		// instead of a formation.
		AssetCache.instance.levelData.levelData = new float[][] { { 0, 100000, 1000, -1, 1 } };
		bf.levelId = 2;
		// The plane is spawned again here, so invulnerableTime has to be cleared a second time.
		p.spawn(240, 90, 0, 0, 10, 0, 0, 1000);
		p.invulnerableTime = 0;
		p.timer = 980;
		bf.act(1 / 60f);
		assertTrue(p.bossActive);
		// Each update now advances by a full second of delta, so five updates take the warning
		// through to the boss's arrival.
		when(com.badlogic.gdx.Gdx.graphics.getDeltaTime()).thenReturn(1f);
		for (int i = 0; i < 5; i++)
			p.update();
		Entity boss = bf.enemies.get(0);
		assertTrue(boss.isActive());
		assertEquals(11, boss.animIndex); // (level - 1) % 4 + 10
		verify(GameConfig.music[2]).play();
	}

	@Test
	public void leavingBonusModeMovesToTheNextLevelsWaves() {
		// Level 2's file holds two waves, and leaving bonus mode should load exactly those waves.
		BattleKit.FILES.put("res/data/level2.txt",
				BattleKit.table(new float[] { 0, 9000, 500, 3, 1 }, new float[] { 0, 9000, 700, 4, 1 }));
		Entity bullet = at(bf.bullets, 20, 0, 300);
		// Leaving bonus mode raises levelId to 2, loads that level's waves, sets 100 heal frames,
		// clears enemy bullets and resumes the battle music.
		p.setBonusMode(false);
		assertEquals(2, bf.levelId);
		assertEquals(2, p.waveList.size());
		assertEquals(100, p.healFramesLeft, 0.01f);
		assertFalse(bullet.isActive());
		verify(GameConfig.music[1]).play();
	}

	@Test
	public void levelsAboveFourReuseLevelThreeOrFourAndAMissingFileGivesNoWaves() {
		BattleKit.FILES.put("res/data/level4.txt",
				BattleKit.table(new float[] { 1 }, new float[] { 2 }, new float[] { 3 }));
		// Level 5 reads the three-row table stored as level4 here. Level 6 reads a one-row table,
		// so it is not taken from level4.
		AssetCache.instance.levelData.loadLevel("5");
		assertEquals(3, AssetCache.instance.levelData.levelData.length);
		AssetCache.instance.levelData.loadLevel("6");
		assertEquals(1, AssetCache.instance.levelData.levelData.length);
		// With level 2's file removed, loadLevel gives an empty wave array instead of failing.
		BattleKit.FILES.remove("res/data/level2.txt");
		AssetCache.instance.levelData.loadLevel("2");
		assertEquals(0, AssetCache.instance.levelData.levelData.length);
	}
}
