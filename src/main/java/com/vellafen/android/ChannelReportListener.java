/*
 * Dialog button handler that opens a mail app with a prefilled report that the TvPlay's current
 * channel is not working, tagged with the package name and version given when the listener was
 * built. The channel name is read when the button is clicked.
 */
package com.vellafen.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ChannelReportListener implements DialogInterface.OnClickListener {

	final TvPlay play;
	private final String packageName;
	private final int versionCode;

	ChannelReportListener(TvPlay tvplay, String packagename, int version) {
		super();
		play = tvplay;
		packageName = packagename;
		versionCode = version;
		
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Channel Report");
		// For channel News, package p and version 7, the body reads "The channel  News  is not
		// working." then a new line with " pkg :#p; version: #7".
		intent.putExtra(Intent.EXTRA_TEXT, "The channel  " + play.channelName
				+ "  is not working. \n pkg :#" + packageName + "; version: #" + versionCode);
		intent.setData(Uri.parse("mailto:channel-reports@mail.example"));
		// The mail app starts in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		play.startActivity(intent);
	}

}
