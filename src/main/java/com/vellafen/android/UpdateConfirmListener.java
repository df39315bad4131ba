/*
 * Yes-button handler of the update prompt. It opens an update page in a viewer app, passing the
 * app's package name and installed version code as query parameters, and uses the activity held by
 * the UpdatePromptRunnable.
 */
package com.vellafen.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdatePromptRunnable parent;

	UpdateConfirmListener(UpdatePromptRunnable updatePromptRunnable) {
		super();
		parent = updatePromptRunnable;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		String packageName = parent.activity.getPackageName();
		PackageInfo packageinfo = null;
		try {
			packageinfo = parent.activity.getPackageManager().getPackageInfo(
					parent.activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException namenotfoundexception) {
			namenotfoundexception.printStackTrace();
		}
		int versionCode = packageinfo.versionCode;
		// For package p at version 7, the query ends in id=p&version=7.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://tv-updates.example/envato/live_tv/update.php?id="
						+ packageName + "&version=" + versionCode));
		parent.activity.startActivity(intent);
	}

}
