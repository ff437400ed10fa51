/*
 * Prepares battle code to run without a device: install() records the static state, mocks Gdx with
 * a 60 fps clock and preferences, serves internal files from the FILES map, fills GameConfig with
 * one mocked region, one two-frame animation, one shared particle pool and mocked audio, and
 * primes AssetCache so every animation lookup returns that animation. Tests call install() first
 * and reset() after; get() and set() reach private fields by reflection.
 */
package com.sytenia.wars;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.data.AssetCache;
import com.sytenia.wars.enemy.MarqueeText;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared battle test setup without libGDX natives: Gdx stand-ins (graphics at 60 fps, files from
 * {@link #FILES}, preferences), drawing stand-ins in GameConfig, an AssetCache whose animation maps
 * answer every key, and small data tables. {@link #reset()} puts the static state back.
 */
public final class BattleKit {
	public static final Map<String, String> FILES = new HashMap<>();
	public static Preferences prefs;
	public static TextureRegion region;
	public static Animation anim;

	/** Table text as the data files hold it: a header row, then tab-separated rows, CRLF ends. */
	public static String table(float[]... rows) {
		// E.g. table(new float[] { 1, 2 }) gives "header\r\n1.0\t2.0", since floats print with a
		// decimal point.
		StringBuilder b = new StringBuilder("header");
		for (float[] row : rows) {
			b.append("\r\n");
			for (int i = 0; i < row.length; i++)
				b.append(i > 0 ? "\t" : "").append(row[i]);
		}
		return b.toString();
	}

	public static void install() throws Exception {
		// Records the statics before anything below changes them, so reset() can put them back.
		GdxFixture.keep();
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.app = mock(Application.class);
		prefs = mock(Preferences.class);
		when(Gdx.app.getPreferences(anyString())).thenReturn(prefs);
		Gdx.files = mock(Files.class);
		// Each internal path gets a handle whose bytes come from FILES at read time, so tests can
		// add or change files after install().
		when(Gdx.files.internal(anyString())).thenAnswer(i -> file(i.getArgument(0)));
		// One weapon row, used for every hero, alternate hero and pet file.
		float[] shot = { 1, 100, 0, 0, 0, 20, 10, 0, 50 };
		for (int i = 1; i <= 4; i++) {
			FILES.put("res/data/hero" + i + ".txt", table(shot));
			FILES.put("res/data/heroP" + i + ".txt", table(shot));
			FILES.put("res/data/pet" + i + ".txt", table(shot));
			// one wave: window 0..100000 ms, every 1000 ms, wave kind i, multiplier 2
			FILES.put("res/data/level" + i + ".txt", table(new float[] { 0, 100000, 1000, i, 2 }));
		}

		region = mock(TextureRegion.class);
		when(region.getRegionWidth()).thenReturn(64);
		when(region.getRegionHeight()).thenReturn(64);
		anim = new Animation(0.1f, region, region);
		Animation[] anims = { anim, anim, anim, anim };
		// The three fields share one array, so a change to an element shows in all of them.
		GameConfig.planeAnims = GameConfig.planeAnimsAlt = GameConfig.weaponAnims = anims;
		GameConfig.transitionAnims = new Animation[4];
		for (int i = 0; i < 4; i++) {
			GameConfig.transitionAnims[i] = mock(Animation.class);
			// Every transformation animation hands back the mocked region and reports itself
			// finished at any time.
			when(GameConfig.transitionAnims[i].getKeyFrame(anyFloat())).thenReturn(region);
			when(GameConfig.transitionAnims[i].isAnimationFinished(anyFloat())).thenReturn(true);
		}
		// One pool stands in for the seven effects set here; effectPool and hudEffectPool keep
		// whatever they held before.
		ParticleEffectPool pool = new ParticleEffectPool(new ParticleEffect(), 1, 100);
		GameConfig.shieldPool = GameConfig.burnPool = GameConfig.particlePool = GameConfig.explosionPool = pool;
		GameConfig.largeExplosionPool = GameConfig.sparkPool = GameConfig.trailPool = pool;
		GameConfig.music = new Music[4];
		GameConfig.sounds = new Sound[10];
		for (int i = 0; i < 10; i++) {
			if (i < 4)
				GameConfig.music[i] = mock(Music.class);
			GameConfig.sounds[i] = mock(Sound.class);
		}
		// 35 copies of the same region, so any index below 35 is valid for the four fields sharing
		// this array.
		TextureRegion[] regions = new TextureRegion[35];
		java.util.Arrays.fill(regions, region);
		GameConfig.overlayRegions = GameConfig.avatars = GameConfig.toggleRegions = GameConfig.iconRegions = regions;
		GameConfig.blankTexture = region;
		GameConfig.smallFont = GameConfig.textFont = GameConfig.loadingFont = mock(BitmapFont.class);
		GameConfig.hud = mock(MarqueeText.class);

		new AssetCache();
		AssetCache.instance.mapRegions = regions;
		AssetCache.instance.effectAnimations = new Animation[10];
		java.util.Arrays.fill(AssetCache.instance.effectAnimations, anim);
		// Only get is overridden: any key returns anim, while containsKey, size and iteration
		// still see an empty map.
		AssetCache.instance.animations = new HashMap<Object, Object>() {
			@Override
			public Object get(Object key) {
				return anim;
			}
		};
		AssetCache.instance.levelData.stageCacheA = new HashMap<String, Animation>() {
			@Override
			public Animation get(Object key) {
				return anim;
			}
		};
		// wave kind 1: two type-0 enemies, the second 80 to the right of the first
		AssetCache.instance.levelData.levelRows = new float[][] { { 1, 0, 100, 600, 0, -3, 40, 5, 0 },
				{ 1, 0, 80, 0, 0, -3, 40, 5, 0 } };
	}

	/**
	 * Only readBytes is replaced; a path not in FILES throws as an absent file would.
	 */
	static FileHandle file(String path) {
		return new FileHandle(path) {
			@Override
			public byte[] readBytes() {
				String text = FILES.get(path);
				if (text == null)
					throw new GdxRuntimeException("no file " + path);
				return text.getBytes(StandardCharsets.UTF_8);
			}
		};
	}

	/**
	 * Puts back every static field recorded by install(), the Gdx fields among them, and empties
	 * FILES.
	 */
	public static void reset() throws Exception {
		GdxFixture.restore();
		FILES.clear();
	}

	/**
	 * getDeclaredField searches the owner's own class only, so a field declared in a superclass
	 * throws NoSuchFieldException; the same holds for set().
	 */
	public static Object get(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}
}
