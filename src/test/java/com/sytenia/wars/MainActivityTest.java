/*
 * Starts the real MainActivity under Robolectric through AndroidHost and checks how it wires
 * itself to the game: the objects it registers at creation, reading packaged assets, saving a coin
 * reward, passing activity results and bridge values on, releasing on destroy, and opening
 * encrypted assets. ShadowDefaultResult stands in for Activity.onActivityResult and counts what
 * reaches it.
 */
package com.sytenia.wars;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import com.b.a.b;
import com.badlogic.gdx.Gdx;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Config(shadows = MainActivityTest.ShadowDefaultResult.class)
public class MainActivityTest extends AndroidHost {
	@Test
	public void onCreateRegistersBridgeAndStartsSdks() throws Exception {
		MainActivity activity = start().get();
		assertSame(activity, Gdx.app);
		assertSame(activity.platformBridge, GalaxyWarsGame.platformCallbacks);
		assertSame(activity, com.c.a.a.context);
		assertSame(activity, b.activity);
		assertSame(activity, b.callback);
	}

	@Test
	public void internalFilesReadPackagedAssets() throws Exception {
		start();
		// Reads a file packed into the assets apk built by AndroidHost; an empty or missing file
		// fails here.
		assertTrue(Gdx.files.internal("res/data/level1.txt").readString().length() > 0);
	}

	@Test
	public void rewardAddsCoinsAndSaves() throws Exception {
		MainActivity activity = start().get();
		int kept = GameConfig.coins;
		try {
			GameConfig.coins = 1234;
			activity.a();
			assertEquals(31234, GameConfig.coins);
			// Coins are cleared before load so that 31234, i.e. 1234 + 30000, can only come back
			// from what was saved.
			GameConfig.coins = 0;
			HighScoreStore.load();
			assertEquals(31234, GameConfig.coins);
		} finally {
			// The kept balance is put back even if an assertion fails, since this test runs
			// without GdxFixture's restore.
			GameConfig.coins = kept;
		}
	}

	/** Counts what reaches Activity's default onActivityResult. */
	@Implements(Activity.class)
	public static class ShadowDefaultResult extends ShadowActivity {
		/**
		 * Static so the test can read and reset it; it must be set to 0 before each check.
		 */
		static int calls;

		@Implementation
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls++;
		}
	}

	@Test
	public void activityResultGoesToBillingFirst() throws Exception {
		MainActivity activity = start().get();
		ShadowDefaultResult.calls = 0;
		// A result with b.REQUEST_CODE must stop before the default handler, while code 1 must
		// reach it once.
		activity.onActivityResult(b.REQUEST_CODE, Activity.RESULT_OK, new Intent());
		assertEquals(0, ShadowDefaultResult.calls);
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
		assertEquals(1, ShadowDefaultResult.calls);
	}

	@Test
	public void bridgeValuesFiveAndSixReachAdSdk() throws Exception {
		start();
		// Counters are read first, as earlier starts in the same JVM may already have raised them.
		int d = com.c.a.a.dRequests, c = com.c.a.a.cRequests;
		// Values 0 to 4 and 7 must change neither counter; only 5 and 6 each add one request.
		for (int value : new int[] { 0, 1, 2, 3, 4, 7 })
			GalaxyWarsGame.platformCallbacks.onValue(value);
		assertEquals(d, com.c.a.a.dRequests);
		assertEquals(c, com.c.a.a.cRequests);
		GalaxyWarsGame.platformCallbacks.onValue(5);
		assertEquals(d + 1, com.c.a.a.dRequests);
		GalaxyWarsGame.platformCallbacks.onValue(6);
		assertEquals(c + 1, com.c.a.a.cRequests);
	}

	@Test
	public void onDestroyReleasesBilling() throws Exception {
		ActivityController<MainActivity> controller = start();
		// Going through pause and stop first gives Robolectric the lifecycle order it needs to
		// reach destroy.
		controller.pause().stop().destroy();
		assertNull(b.activity);
		assertNull(b.callback);
	}

	@Test
	public void openEncryptedAssetDecryptsOrGivesNull() throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// The input is encrypted with the same transformation and key that openEncryptedAsset
		// uses, or the round trip fails.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(), "DES"));
		AssetManager assets = mock(AssetManager.class);
		when(assets.open("good")).thenReturn(new ByteArrayInputStream(cipher.doFinal("level data".getBytes())));
		// 13 bytes of plain text are not a multiple of DES's 8-byte block, so decryption cannot
		// succeed and null is expected.
		when(assets.open("bad")).thenReturn(new ByteArrayInputStream("not encrypted".getBytes()));
		when(assets.open("missing")).thenThrow(new FileNotFoundException());
		InputStream in = MainActivity.openEncryptedAsset(assets, "good");
		assertEquals("level data", new String(in.readAllBytes()));
		assertNull(MainActivity.openEncryptedAsset(assets, "bad"));
		assertNull(MainActivity.openEncryptedAsset(assets, "missing"));
	}
}
