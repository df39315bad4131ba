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

	/**
	 * Opens a mail app with a prefilled report naming the channel, package and version.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent("android.intent.action.SENDTO");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.SUBJECT", "Channel Report");
		intent.putExtra(
				"android.intent.extra.TEXT",
				(new StringBuilder("The channel  ")).append(play.channelName).append("  is not working. \n pkg :#")
						.append(packageName).append("; version: #").append(versionCode)
						.toString());
		intent.setData(Uri.parse("mailto:channel-reports@mail.example"));
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the mail app starts in its own task.
		intent.addFlags(0x10000000);
		play.startActivity(intent);
	}

}
