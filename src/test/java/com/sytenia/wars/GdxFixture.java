/*
 * Gives tests a libGDX world with no natives or GL. setUp() first records the static fields of
 * GameConfig, HighScoreStore, AssetCache and Gdx, then swaps in mocks and fills GameConfig's
 * drawing and audio fields; restore() writes the recorded values back after the test. The font is
 * real, read from libGDX's bundled arial-15 file, so layout code can measure text. tap() fires
 * scene2d input events straight at an actor, with no input processor involved.
 */
package com.sytenia.wars;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.math.Vector2;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.data.AssetCache;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared test setup without libGDX natives: keeps and restores the static game state, mocks Gdx
 * (preferences, graphics, files), gives GameConfig regions of a mocked texture, a real font and
 * skin, and mocked sounds and music; tap() sends a touch down and up to an actor through scene2d.
 */
public final class GdxFixture {
	public static Preferences prefs;
	/**
	 * Each recorded static field with its value; keep() clears it, so only the latest record is
	 * restored.
	 */
	private static final Map<Field, Object> kept = new HashMap<>();

	/** Keeps every static field of the game state and of Gdx, arrays copied. */
	public static void keep() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		kept.clear();
		// Final static fields are skipped, so the contents of final arrays such as
		// GameConfig.heroStats are not recorded.
		for (Class<?> c : new Class<?>[] { GameConfig.class, HighScoreStore.class, AssetCache.class, Gdx.class })
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					Object v = f.get(null);
					// Arrays are copied one level deep: a test's edits to GameConfig.primaryLevels
					// are undone, but the rows of a two-dimensional array and the objects inside
					// an array stay shared.
					if (v != null && v.getClass().isArray()) {
						Object copy = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
						System.arraycopy(v, 0, copy, 0, Array.getLength(v));
						v = copy;
					}
					kept.put(f, v);
				}
	}

	public static void restore() throws Exception {
		// Sets every recorded field back; without an earlier keep() there is nothing to set.
		for (Map.Entry<Field, Object> e : kept.entrySet())
			e.getKey().set(null, e.getValue());
	}

	/** keep(), then mocks Gdx and fills GameConfig's assets. */
	public static void setUp() throws Exception {
		keep();
		Gdx.app = mock(Application.class);
		prefs = mock(Preferences.class);
		when(Gdx.app.getPreferences(anyString())).thenReturn(prefs);
		Gdx.graphics = mock(Graphics.class);
		Gdx.files = mock(Files.class);
		FileHandle empty = mock(FileHandle.class);
		// Every internal file reads as zero bytes, so data loaders see empty text.
		when(empty.readBytes()).thenReturn(new byte[0]);
		when(Gdx.files.internal(anyString())).thenReturn(empty);

		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(64);
		when(texture.getHeight()).thenReturn(64);
		TextureRegion region = new TextureRegion(texture);
		// Only read() is overridden, returning the font file bundled in libGDX's jar; the mocked
		// region serves as its page.
		BitmapFont font = new BitmapFont(new FileHandle("arial-15.fnt") {
			@Override
			public InputStream read() {
				return BitmapFont.class.getResourceAsStream("/com/badlogic/gdx/utils/arial-15.fnt");
			}
		}, region, false);
		// getFields lists public fields only; all of GameConfig's are static, so set(null, ...)
		// works. Each array gets 24 entries, so an index of 24 or more throws.
		for (Field f : GameConfig.class.getFields()) {
			if (f.getType() == TextureRegion.class)
				f.set(null, region);
			else if (f.getType() == TextureRegion[].class) {
				TextureRegion[] regions = new TextureRegion[24];
				Arrays.fill(regions, region);
				f.set(null, regions);
			} else if (f.getType() == BitmapFont.class)
				f.set(null, font);
		}
		GameConfig.sounds = new Sound[10];
		for (int i = 0; i < GameConfig.sounds.length; i++)
			GameConfig.sounds[i] = mock(Sound.class);
		GameConfig.music = new Music[4];
		for (int i = 0; i < GameConfig.music.length; i++)
			GameConfig.music[i] = mock(Music.class);
		GameConfig.skin = new Skin();
		GameConfig.skin.add("default", new ScrollPaneStyle());
		// The same two default styles that updateAssets adds, so widgets that look up defaults
		// find them.
		GameConfig.skin.add("default", new CheckBoxStyle(new TextureRegionDrawable(region),
				new TextureRegionDrawable(region), font, Color.WHITE));
	}

	/** A touch pressed and released at (x, y) in the actor's own coordinates. */
	public static void tap(Actor actor, float x, float y) {
		// Converts the point to stage coordinates, since InputEvent carries stage positions;
		// touchDown goes first, then touchUp, as a click listener expects.
		Vector2 at = actor.localToStageCoordinates(new Vector2(x, y));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setStage(mock(Stage.class));
			event.setType(type);
			event.setStageX(at.x);
			event.setStageY(at.y);
			actor.fire(event);
		}
	}
}
