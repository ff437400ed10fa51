/*
 * Central holder for data loaders and texture atlases. The constructor publishes itself through
 * the static instance and reads the hero and pet tables at once, while level data loads later on
 * demand. Plane, effect and map graphics are loaded by their own methods, and dispose frees only
 * the atlases that were loaded.
 */
package com.sytenia.wars.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

//资源缓存加载类
public final class AssetCache {

	/**
	 * Points to the most recently constructed cache.
	 */
	public static AssetCache instance;

	TextureAtlas planeAtlas;
	TextureAtlas effectAtlas;
	TextureAtlas mapAtlas;
	public HashMap animations;
	public TextureRegion[] mapRegions;
	public Animation[] effectAnimations;

	public PetDataLoader petData;
	public HeroDataLoader heroData;
	public LevelDataLoader levelData;

	public AssetCache() {
		instance = this;
		heroData = new HeroDataLoader();
		heroData.load();

		petData = new PetDataLoader();
		petData.load();

		levelData = new LevelDataLoader();
	}

	public final void dispose() {
		// The animation map is cleared and dropped together with the plane atlas whose regions it
		// uses.
		if (planeAtlas != null) {
			planeAtlas.dispose();
			animations.clear();
			animations = null;
		}

		if (effectAtlas != null)
			effectAtlas.dispose();

		if (mapAtlas != null) {
			mapAtlas.dispose();
			mapRegions = null;
		}
	}

	public final void loadPlanes() {
		// Keys are strings "0" to "12", then groups starting at "100", "200" and so on up to
		// "600", each built from atlas regions named type plus the same number.
		animations = new HashMap();
		planeAtlas = new TextureAtlas("res/plane/shoot" + ".pack");

		for (int i = 0; i < 13; i++)
			animations.put(String.valueOf(i), new Animation(0.1f, planeAtlas
					.findRegions("type" + i), 2));
		for (int i = 0; i < 3; i++){
			animations.put(100 + i + "", new Animation(0.1f, planeAtlas
					.findRegions("type" + (100 + i)), 2));
		}
		for (int i = 0; i < 5; i++)
			animations.put(200 + i + "", new Animation(0.1f, planeAtlas
					.findRegions("type" + (200 + i)), 2));
		for (int i = 0; i < 3; i++)
			animations.put(300 + i + "", new Animation(0.1f, planeAtlas
					.findRegions("type" + (300 + i)), 2));
		for (int i = 0; i < 3; i++)
			animations.put(400 + i + "", new Animation(0.1f, planeAtlas
					.findRegions("type" + (400 + i)), 2));
		for (int i = 0; i < 3; i++)
			animations.put(500 + i + "", new Animation(0.1f, planeAtlas
					.findRegions("type" + (500 + i)), 2));
		for (int i = 0; i < 2; i++)
			animations.put(600 + i + "", new Animation(0.1f, planeAtlas
					.findRegions("type" + (600 + i)), 2));
	}

	public final void loadEffects() {
		effectAtlas = new TextureAtlas("res/eff/dj" + ".pack");
		// Ten animations; index i is drawn from the regions named dj plus i.
		effectAnimations = new Animation[10];
		for (int i = 0; i < effectAnimations.length; i++)
			effectAnimations[i] = new Animation(0.1f, effectAtlas
					.findRegions("dj" + i), 2);
	}

	public final void loadMap() {
		mapAtlas = new TextureAtlas("res/map/game.pack");
		// Entry i comes from the sprite game(i+1), so indices 0 to 34 cover game1 to game35;
		// linear filtering is set on each region's texture.
		mapRegions = new TextureRegion[35];
		for (int i = 0; i < mapRegions.length; i++) {
			mapRegions[i] = new TextureRegion(mapAtlas.createSprite("game"
					+ (i + 1)));
			mapRegions[i].getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
		}
	}
}
