/*
 * Starts the game in a desktop window for manual play: it builds an LWJGL configuration titled
 * Galaxy Wars, 480x800 to match GameConfig's layout size, with GLES 2.0 on, and hands it a new
 * GalaxyWarsGame.
 */
package com.sytenia.wars;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: shows the game in a 480x800 window through libGDX's desktop backend (x86 only:
 * LWJGL 2.9 and libGDX 0.9.9 ship no Arm natives). Run from the project root, so that the
 * internal files are found under src/main/assets.
 */
public final class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Galaxy Wars";
		config.width = 480;
		config.height = 800;
		config.useGL20 = true;
		new LwjglApplication(new GalaxyWarsGame(), config);
	}
}
