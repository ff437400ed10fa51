/*
 * Lets Robolectric tests start the real MainActivity: start() turns off libGDX native loading,
 * builds and sets up the activity, then adds a temporary apk zipped from src/main/assets to its
 * asset paths so Gdx.files can read the game's data. The apk is built once per test JVM and
 * reused.
 */
package com.sytenia.wars;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Base for tests that need MainActivity up in its Android host (Robolectric): after {@link #start()}
 * Gdx.app, Gdx.files (reading src/main/assets) and the preferences are live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.")
public abstract class AndroidHost {
	/**
	 * Path of the zipped assets, built on first use and kept for every later start().
	 */
	private static String assetsApk;

	/** Creates, starts and resumes MainActivity, with libGDX's natives loading off (it has none for Arm). */
	protected static ActivityController<MainActivity> start() throws IOException {
		// Must be set before the activity builds its libGDX application, which would otherwise try
		// to load natives.
		GdxNativesLoader.disableNativesLoading = true;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Robolectric packs no app assets without an apk; these stand in for the apk's assets/.
		controller.get().getAssets().addAssetPath(assetsApk());
		return controller;
	}

	/**
	 * synchronized so that parallel starts build only one zip.
	 */
	private static synchronized String assetsApk() throws IOException {
		if (assetsApk == null) {
			Path apk = Files.createTempFile("assets", ".apk"), root = Paths.get("src/main/assets");
			apk.toFile().deleteOnExit();
			try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk));
					Stream<Path> files = Files.walk(root)) {
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					// Entries go under assets/ with forward slashes, so a Windows path separator
					// still gives a valid zip entry name.
					zip.putNextEntry(new ZipEntry("assets/" + root.relativize(file).toString().replace('\\', '/')));
					Files.copy(file, zip);
				}
			}
			assetsApk = apk.toString();
		}
		return assetsApk;
	}
}
