/*
 * Shows the "Update Available" dialog on the activity, with No wired to UpdateDeclineListener and
 * Yes to UpdateConfirmListener. VersionCheckThread runs it through the activity's handler.
 */
package com.vellafen.android;

import android.app.AlertDialog;

final class UpdatePromptRunnable implements Runnable {
	
	final MainActivity activity;

	UpdatePromptRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		new AlertDialog.Builder(this.activity)
				.setIcon(R.drawable.appicon).setTitle("Update Available")
				.setMessage("Update is available, See now?")
				.setNegativeButton("No", new UpdateDeclineListener(this))
				.setPositiveButton("Yes", new UpdateConfirmListener(this))
				.show();
	}
}
