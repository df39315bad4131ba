/*
 * No-button handler of the update prompt. It does nothing, so a click only closes the dialog.
 */
package com.vellafen.android;

import android.content.DialogInterface;

final class UpdateDeclineListener implements DialogInterface.OnClickListener {

	final UpdatePromptRunnable parent;

	UpdateDeclineListener(UpdatePromptRunnable updatePromptRunnable) {
		super();
		parent = updatePromptRunnable;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}

}
