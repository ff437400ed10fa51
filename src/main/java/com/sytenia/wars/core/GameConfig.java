/*
 * Holds the game's global state in static fields that every screen reads and writes, and loads the
 * assets in three calls that must come in order. initAssets makes the AssetManager and the login
 * screen's two images. queueAssets queues the atlas, sounds, music and particle files.
 * updateAssets, polled each frame, fills the asset fields once the manager reports everything
 * done. Shop purchases go through buyItem, which changes balance and stock and saves through
 * HighScoreStore; getStat derives hero and pet stats from the level arrays; playSound and
 * playMusic honour HighScoreStore's sound and music switches.
 */
package com.sytenia.wars.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.enemy.MarqueeText;

/**
 * The game's shared state: screen size, the player's profile (energy, coins, chosen hero and pet
 * and their levels, kept by HighScoreStore), the shop and stat tables, battle mode flags, and the
 * assets every screen draws with.
 */
public final class GameConfig {

	// Screen: the layout is written for a 480x800 portrait screen; GalaxyWarsGame.create sets the
	// real size.
	public static int screenWidth = 480, screenHeight = 800;
	public static float frameScale = 1f, spriteScale = 1f, scale = 1f;
	public static int spawnY = 800;

	// Profile. First run: five energy, some coins, the first hero and the first pet owned and chosen.
	public static int avatarIndex = 0, opponentAvatarIndex = 1;
	public static String playerName = "Player";
	public static int energy = 5;
	public static int coins = 2000;
	public static int selectedPrimary = 0;
	public static int selectedSecondary = 0;
	public static int bonusRoll, bonusValue, bestScore, bestHardScore, bestCoins;

	// Heroes (primary) and pets (secondary): level 0 means locked.
	public static int heroCount = 4, petCount = 4;
	/**
	 * getStat reads these levels and treats a 0 (locked) entry as level 1.
	 */
	public static int[] primaryLevels = { 1, 0, 0, 0 };
	public static int[] primaryMaxLevels = { 10, 10, 10, 10 };
	public static int[] primaryPrices = { 0, 3000, 6000, 10000 };
	public static int[] secondaryLevels = { 1, 0, 0, 0 };
	public static int[] secondaryMaxLevels = { 10, 10, 10, 10 };
	public static int[] secondaryPrices = { 1000, 2000, 4000, 8000 };
	public static String[] shipNames = { "Falcon", "Hawk", "Eagle", "Phoenix" };
	public static String[] shipDescriptions = { "Fast and light,\ntransforms into a robot.",
			"Balanced fighter.", "Heavy armour,\nwide shots.", "The strongest\nof all." };
	public static String[] upgradeNames = { "Drone", "Wasp", "Orb", "Star" };
	public static String[] upgradeDescriptions = { "Flies beside you\nand fires ahead.",
			"Quick shots.", "Spread shots.", "Strong shots." };

	// Stats: hero {health, attack, speed} and pet {-, attack, rate}, each at level 1; every level
	// above adds a tenth of the level-1 value.
	public static String[] statNames = { "HP", "Attack", "Speed" };
	/**
	 * Rows follow the hero index and columns the stat index of statNames; getStat turns a value
	 * into the current level's value, e.g. hero 2's attack 150 at level 4 is 150 + 150 * 3 / 10 =
	 * 195.
	 */
	static final float[][] heroStats = { { 1000, 100, 60 }, { 1200, 120, 55 }, { 1500, 150, 50 },
			{ 1800, 200, 65 } };
	/**
	 * Column 0 is 0 for every pet, so getStat(false, i, 0) stays 0 at any level.
	 */
	static final float[][] petStats = { { 0, 800, 100 }, { 0, 1000, 150 }, { 0, 1300, 130 },
			{ 0, 1600, 180 } };
	/**
	 * Each cap is above every hero's level-10 value: hero 3's HP is 1800 + 1800 * 9 / 10 = 3420
	 * against 3500, its attack 380 against 400 and its speed 123.5 against 130.
	 */
	public static float[] firstStatMax = { 3500, 3500, 3500, 3500 };
	public static float[] secondStatMax = { 400, 400, 400, 400 };
	public static float[] thirdStatMax = { 130, 130, 130, 130 };

	// Shop items: row 2 is the bomb (stock in itemCounts[4]); rows 3 to 5 keep their own counts.
	public static String[] itemNames = { "Energy", "Shield", "Bomb", "Magnet", "Booster", "Medal" };
	public static String[] itemDescriptions = { "One more energy.",
			"30 seconds of protection\nin the next battle.", "Clears the screen.", "Collects crystals.",
			"Faster shots.", "A mark of honour." };
	/**
	 * Parallel with itemNames and itemDescriptions by index; buyItem takes the same index.
	 */
	public static int[] itemPrices = { 300, 500, 800, 600, 700, 1000 };
	/**
	 * Of this array buyItem only touches index 4, the bomb stock, which starts at three.
	 */
	public static int[] itemCounts = { 0, 0, 0, 0, 3, 0 };
	public static int itemCountRow3, itemCountRow4, itemCountRow5;
	/**
	 * Parallel by index with powerPackPrices and powerPackTexts; the price per energy falls from
	 * 100 for one to 3800 / 50 = 76 for fifty.
	 */
	public static int[] powerPackAmounts = { 1, 5, 10, 20, 50 };
	public static int[] powerPackPrices = { 100, 450, 850, 1600, 3800 };
	public static String[] powerPackTexts = { "One energy.", "Five energy.", "Ten energy.",
			"Twenty energy.", "Fifty energy." };

	// Menu and round flags.
	public static boolean transitionActive, startingBattle, refreshRequested, hintRequested;
	public static float transitionTimer;
	public static int lastAction;
	public static String pendingMessage;
	public static int starCount;
	public static boolean bonusRound, roundFinished, inMenu;
	public static float bonusDelay, roundTime, progress;

	// Battle modes and timers.
	public static boolean twoPlayer, timed, hardMode;
	public static float timeLeft;
	public static int enemyCount, hardModeCount, nextSpawnDelay;
	public static int currentLevel = 1;
	public static float freezeTimer, powerCooldown, powerCooldownMax = 1;

	// Assets.
	public static boolean internalAssets = true;
	public static boolean assetsLoaded;
	/**
	 * Null until initAssets runs, so queueAssets and updateAssets must be called after it.
	 */
	static AssetManager manager;
	public static TextureRegion loginBackground;
	public static Animation loadingAnimation;
	public static Skin skin;
	public static MarqueeText hud;
	public static Music[] music = new Music[4];
	public static Sound[] sounds = new Sound[10];
	public static BitmapFont font, textFont, smallFont, priceFont, countFont, counterFont, badgeFont,
			bannerFont, titleFont, loadingFont;
	public static TextureRegion menuBackground, backgroundTexture, overlayBackground, blankTexture,
			backgroundRegion, cursorRegion, messageBarRegion, bannerRegion;
	public static TextureRegion[] buttonRegions, dialogRegions, dialogTextures, uiRegions, uiTextures,
			iconRegions, titleRegions, subtitleRegions, panelRegions, rowRegions, toggleRegions, toggleLabels,
			overlayRegions, starTextures, startTextures, navTextures, badgeFrames, badgeIcons, iconFrames,
			rowIcons, buyButtonTextures, slotCoords, itemIcons, avatars;
	public static Animation[] planeAnims, planeAnimsAlt, transitionAnims, weaponAnims;
	public static ParticleEffectPool shieldPool, burnPool, particlePool, explosionPool,
			largeExplosionPool, sparkPool, trailPool, effectPool, hudEffectPool;

	static final String ATLAS = "res/ui/ui.pack";
	/**
	 * The order matters: updateAssets assigns pools by position, so pool i is always built from
	 * res/eff/EFFECTS[i].p.
	 */
	static final String[] EFFECTS = { "shield", "burn", "particle", "explosion", "bigexplosion", "spark",
			"trail", "effect", "hudeffect" };

	/** Loads at once what the login screen shows before the rest is ready. */
	public static void initAssets() {
		manager = new AssetManager();
		// These two textures are built directly instead of through the manager, so they are ready
		// before anything is queued and the manager does not own them.
		loginBackground = new TextureRegion(new Texture("res/ui/login.png"));
		// split cuts the image into 100x30 frames and [0] keeps the first row, played at 0.1 s a
		// frame; a 400-pixel-wide row gives four frames.
		loadingAnimation = new Animation(0.1f, new TextureRegion(new Texture("res/ui/loading.png")).split(100, 30)[0]);
	}

	/** Queues everything else; updateAssets polls it. */
	public static void queueAssets() {
		// Only queues the loads; nothing is read until updateAssets calls manager.update.
		manager.load(ATLAS, TextureAtlas.class);
		// Sound and music files are named by index, so the array lengths fix which files must
		// exist: 0.wav to 9.wav for sounds, 0.wav to 3.wav for music.
		for (int i = 0; i < sounds.length; i++)
			manager.load("res/sound/" + i + ".wav", Sound.class);
		for (int i = 0; i < music.length; i++)
			manager.load("res/music/" + i + ".wav", Music.class);
		for (String name : EFFECTS)
			manager.load("res/eff/" + name + ".p", ParticleEffect.class);
	}

	/** Polled each frame by the login screen; once everything is loaded, fills the fields. */
	public static void updateAssets() {
		// manager.update loads a step and returns true only when the whole queue is done, so every
		// call before that returns here; after a full fill, assetsLoaded makes further calls do
		// nothing.
		if (assetsLoaded || !manager.update())
			return;
		for (int i = 0; i < sounds.length; i++)
			sounds[i] = manager.get("res/sound/" + i + ".wav", Sound.class);
		for (int i = 0; i < music.length; i++)
			music[i] = manager.get("res/music/" + i + ".wav", Music.class);
		// These are libGDX's built-in default font, not files from the manager; only titleFont and
		// loadingFont are scaled.
		font = new BitmapFont();
		textFont = new BitmapFont();
		smallFont = new BitmapFont();
		priceFont = new BitmapFont();
		countFont = new BitmapFont();
		counterFont = new BitmapFont();
		badgeFont = new BitmapFont();
		bannerFont = new BitmapFont();
		titleFont = new BitmapFont();
		titleFont.setScale(2);
		loadingFont = new BitmapFont();
		loadingFont.setScale(1.5f);

		TextureAtlas atlas = manager.get(ATLAS, TextureAtlas.class);
		menuBackground = atlas.findRegion("menuBg");
		// The chained assignment makes these four fields point to one and the same region object.
		backgroundTexture = overlayBackground = blankTexture = backgroundRegion = atlas.findRegion("dim");
		cursorRegion = atlas.findRegion("cursor");
		messageBarRegion = bannerRegion = atlas.findRegion("bar");
		// regions() asks for indexes 0 to count - 1 of each name, so an index the atlas lacks
		// leaves a null element in the array.
		buttonRegions = regions(atlas, "button", 22);
		dialogRegions = regions(atlas, "dialog", 16);
		dialogTextures = regions(atlas, "dialogTex", 14);
		uiRegions = regions(atlas, "ui", 13);
		uiTextures = regions(atlas, "uiTex", 12);
		iconRegions = regions(atlas, "icon", 10);
		titleRegions = regions(atlas, "title", 23);
		subtitleRegions = regions(atlas, "subtitle", 12);
		panelRegions = regions(atlas, "panel", 2);
		rowRegions = regions(atlas, "row", 9);
		toggleRegions = regions(atlas, "toggle", 4);
		toggleLabels = regions(atlas, "toggleLabel", 4);
		overlayRegions = regions(atlas, "overlay", 5);
		starTextures = regions(atlas, "star", 9);
		startTextures = regions(atlas, "start", 8);
		navTextures = regions(atlas, "nav", 4);
		badgeFrames = regions(atlas, "badgeFrame", 1);
		badgeIcons = regions(atlas, "badgeIcon", 11);
		iconFrames = regions(atlas, "iconFrame", 5);
		rowIcons = regions(atlas, "rowIcon", 4);
		buyButtonTextures = regions(atlas, "buyButton", 1);
		slotCoords = regions(atlas, "slot", 4);
		itemIcons = regions(atlas, "item", itemNames.length);
		avatars = regions(atlas, "avatar", 2);
		// One animation per hero, built from the regions named plane0, plane1 and so on; heroCount
		// and petCount set how many names are looked up.
		planeAnims = animations(atlas, "plane", heroCount);
		planeAnimsAlt = animations(atlas, "planeAlt", heroCount);
		transitionAnims = animations(atlas, "transform", heroCount);
		weaponAnims = animations(atlas, "pet", petCount);

		ParticleEffectPool[] pools = new ParticleEffectPool[EFFECTS.length];
		// Each pool starts with room for 2 and keeps at most 20 free effects.
		for (int i = 0; i < pools.length; i++)
			pools[i] = new ParticleEffectPool(manager.get("res/eff/" + EFFECTS[i] + ".p", ParticleEffect.class), 2, 20);
		shieldPool = pools[0];
		burnPool = pools[1];
		particlePool = pools[2];
		explosionPool = pools[3];
		largeExplosionPool = pools[4];
		sparkPool = pools[5];
		trailPool = pools[6];
		effectPool = pools[7];
		hudEffectPool = pools[8];

		skin = new Skin();
		skin.add("default", new ScrollPaneStyle());
		// The check box style takes font, so the fonts must be made before the skin.
		skin.add("default", new CheckBoxStyle(new TextureRegionDrawable(atlas.findRegion("checkOff")),
				new TextureRegionDrawable(atlas.findRegion("checkOn")), font, Color.WHITE));
		hud = new MarqueeText();
		// Set last: if any step above throws, the flag stays false and the next poll redoes the
		// whole fill.
		assetsLoaded = true;
	}

	/**
	 * Fills count slots from the indexed entries 0 to count - 1 of name; TextureAtlas.findRegion
	 * gives null for one that is missing.
	 */
	static TextureRegion[] regions(TextureAtlas atlas, String name, int count) {
		TextureRegion[] regions = new TextureRegion[count];
		for (int i = 0; i < count; i++)
			regions[i] = atlas.findRegion(name, i);
		return regions;
	}

	static Animation[] animations(TextureAtlas atlas, String name, int count) {
		Animation[] animations = new Animation[count];
		// All regions named name + i, e.g. pet2, become the frames of one animation at 0.15 s
		// each.
		for (int i = 0; i < count; i++)
			animations[i] = new Animation(0.15f, atlas.findRegions(name + i));
		return animations;
	}

	public static TextureRegion avatarRegion(int index) {
		// avatars has two entries, so only 0 and 1 are valid; avatarIndex and opponentAvatarIndex
		// start at those two.
		return avatars[index];
	}

	/**
	 * A hero's (isHero) or pet's stat at its current level; a locked one shows its level-1 value.
	 */
	public static float getStat(boolean isHero, int index, int stat) {
		// A locked entry (level 0) is raised to 1, so locked heroes and pets show their level-1
		// values.
		int level = Math.max(1, (isHero ? primaryLevels : secondaryLevels)[index]);
		float base = (isHero ? heroStats : petStats)[index][stat];
		// Each level above 1 adds a tenth of the base: base 1000 at level 3 gives 1000 + 1000 * 2
		// / 10 = 1200.
		return base + base * (level - 1) / 10f;
	}

	/** Pays for a shop item with the new balance and adds it to the stock. */
	public static void buyItem(int item, int newBalance) {
		// The caller works out the new balance; this only stores it.
		coins = newBalance;
		switch (item) {
		case 0:
			energy++;
			break;
		case 1:
			// Item 1 adds 30 to freezeTimer, and repeated buys add up, e.g. two give 60.
			freezeTimer += 30;
			break;
		case 2:
			itemCounts[4]++;
			break;
		case 3:
			itemCountRow3++;
			break;
		case 4:
			itemCountRow4++;
			break;
		// Item 5 and any index outside 0 to 4 land here and count toward itemCountRow5.
		default:
			itemCountRow5++;
		}
		// The flag is raised and the profile saved on every purchase; GameRulesTest expects one
		// preference flush per call.
		refreshRequested = true;
		HighScoreStore.save();
	}

	/** Counts the enemies destroyed. */
	public static void addKills(int kills) {
		// Only adds; nothing in this class resets enemyCount.
		enemyCount += kills;
	}

	public static void playSound(int index) {
		// sounds is filled by updateAssets, so this needs the assets loaded, and index must be 0
		// to 9.
		if (HighScoreStore.soundOn)
			sounds[index].play();
	}

	public static void playMusic(int index) {
		if (HighScoreStore.musicOn) {
			// Looping is set before play so the track repeats from its first play.
			music[index].setLooping(true);
			music[index].play();
		}
	}

	public static void stopMusic(int index) {
		// Stops whether or not music is switched on, so a track started earlier always stops.
		music[index].stop();
	}
}
