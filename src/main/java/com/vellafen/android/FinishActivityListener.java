/*
 * Dialog button handler that closes the given TvPlay activity, whichever button index is clicked.
 */
package com.vellafen.android;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

	final TvPlay play;
	
	FinishActivityListener(TvPlay tvPlay) {
		super();
		play = tvPlay;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		play.finish();
	}
}
