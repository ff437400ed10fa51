/*
 * Lets MainActivity start under Robolectric by replacing one method of libGDX's Android graphics
 * class: the GLES 2.0 check always answers true, and nothing else is touched.
 */
package com.sytenia.wars;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in for libGDX's EGL check: AndroidGraphics.checkGL20() asks the device's EGL for a
 * GLES 2.0 config, which Robolectric cannot answer (it has no EGL natives); this device says yes.
 * Applied by {@link AndroidHost}'s {@code @Config}.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
