/*
 * Hosts the game on Android: onCreate starts GalaxyWarsGame, then gives it a PlatformBridge so the
 * game can send integer codes back to this activity. openEncryptedAsset and decryptAsset read an
 * asset through a DES cipher into memory. Both return null on any exception. onDestroy ends the
 * whole process after its own cleanup.
 */
package com.sytenia.wars;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Process;

import com.b.a.a;
import com.b.a.b;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity extends AndroidApplication implements a {
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
        initialize(new GalaxyWarsGame(), config);
        
        this.platformBridge = new PlatformBridge(this);
        GalaxyWarsGame.setPlatformCallbacks(this.platformBridge);

		com.c.a.a.a(this);
		com.c.a.a.a("YOUR_APP_CODE");
		b.a((Activity) this);
		
		b.a((a) this);
    }	
	
	 public static InputStream openEncryptedAsset(AssetManager assetManager, String fileName) {
			try {
				// If decryptAsset returns null, building the ByteArrayInputStream throws a
				// NullPointerException, which the catch below absorbs, so the caller gets null
				// either way.
				byte[] data = decryptAsset(assetManager, fileName);
				return new ByteArrayInputStream(data);
			} catch (Exception e) {
			}
			return null;
		}

		private static byte[] decryptAsset(AssetManager assetManager, String fileName) {
			try {
				InputStream is = assetManager.open(fileName);
				String keyValue = "CHANGEME";
				SecretKeySpec skeySpec = new SecretKeySpec(keyValue.getBytes(), "DES");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// ECB with PKCS5 padding means the cipher stream removes the padding bytes at the
				// end, so the output is the plain asset length.
				Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				// Decryption happens as bytes are read; the loop copies 1024-byte chunks until
				// read returns -1.
				CipherInputStream cin = new CipherInputStream(is, cipher);
				byte[] buf = new byte[1024];
				int read = cin.read(buf);
				while (read != -1) {
					baos.write(buf, 0, read);
					read = cin.read(buf);
				}
				// Closing the cipher stream also closes the asset stream it wraps.
				cin.close();
				baos.flush();
				baos.close();
				return baos.toByteArray();
			} catch (Exception e) {
			}
			// A missing asset or a failed cipher setup ends here with null.
			return null;
		}
		
		  @Override
		  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			    // The activity's default handling runs only when this call returns false.
			    if(!b.a(requestCode, resultCode, data)) {
			      super.onActivityResult(requestCode, resultCode, data);
			    }
			  }

		// reward callback: grants 30000 coins and saves
		@Override
		public final void a()
		{
			GameConfig.coins += 30000;
			HighScoreStore.save();
		}
		
		/**
		 * The empty body means the back key does nothing here.
		 */
		@Override
		public void onBackPressed() {

		}
		 
		@Override
	    protected void onDestroy() {
			super.onDestroy();
	        b.b();
			// Killing the process after cleanup means static fields such as
			// GalaxyWarsGame.instance and GameConfig values start fresh on the next launch.
			Process.killProcess(Process.myPid());
		}
		
		PlatformBridge platformBridge;
}
