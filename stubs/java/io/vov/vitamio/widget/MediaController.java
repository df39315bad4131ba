// Stand-in for Vitamio's playback controls, part of a native video renderer that can't be had
// here: a plain view.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;

public final class MediaController extends View {

	public MediaController(Context context) {
		super(context);
	}
}
