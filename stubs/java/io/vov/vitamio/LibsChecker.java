// Stand-in for Vitamio, a native video renderer that can't be had here: there are no native
// libraries to check, so they are always ready.
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
