/*
 * Checks for a newer release off the UI thread. It fetches JSON from a version endpoint for this
 * package, reads the code of the first VERSION entry, and posts the activity's update prompt to
 * its handler if that code is greater than the installed version code.
 */
package com.vellafen.android;

import android.content.pm.PackageManager;
import android.util.Log;

import com.vellafen.scraper.JsonFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckThread extends Thread {
	
	final MainActivity activity;
	
	VersionCheckThread(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		// The outer catch swallows other failures, such as a null response, a non-numeric code or
		// an unknown package, so the thread ends without a prompt.
		try {
			String url = "http://tv-updates.example/envato/live_tv/version.php?package="
					+ this.activity.getPackageName();
			JSONObject jsonobject = JsonFetcher.fetch(url);
			try {
				JSONArray jsonarray = jsonobject
						.getJSONArray("VERSION");
				String code = jsonarray.getJSONObject(0).getString("code");
				Log.e("code Hasil update", code);
				// For example, code "12" against an installed 10 posts the prompt, while an equal
				// or lower code does nothing.
				int latestVersion = Integer.parseInt(code);
				PackageManager packagemanager = this.activity
						.getPackageManager();
				String packageName = this.activity.getApplicationInfo().packageName;
				if (latestVersion > packagemanager
						.getPackageInfo(packageName, 0).versionCode) {
					// The dialog is shown through the handler, not from this background thread.
					this.activity.handler.post(this.activity.updatePromptRunnable);
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		} catch (Exception e) {

		}
	}
}
