package com.vellafen.android;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.vellafen.scraper.JsonFetcher;
import com.vellafen.scraper.RegexScraper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the stream JSON off the UI thread, then either starts playback or closes the activity
 * with a message.
 */
final class StreamLoadTask extends AsyncTask {
	
	private ProgressDialog progressDialog;

	StreamLoadTask(LoadingStream3 activity) {
		super();
		this.activity = activity;
	}

	final LoadingStream3 activity;

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("Loading Stream ...");
		progressDialog.setIndeterminate(false);
		// The user cannot dismiss the dialog, so onPostExecute dismisses it before taking any
		// branch.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected final Object doInBackground(Object[] params) {
		return JsonFetcher.fetch(this.activity.streamUrl);
	}

	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject) obj;
		progressDialog.dismiss();
		// A null or empty response is treated as no connection, and the activity closes.
		if (result == null || result.length() == 0) {
			this.activity.showMessage("Please Check your Internet Connection.");
			this.activity.finish();
			return;
		}
		try {
			this.activity.streams = result.getJSONArray("STREAM");
			// Only the first STREAM entry is used; a missing key or an empty array ends in the
			// catch below, which closes the activity as for an empty response.
			JSONObject firstStream = this.activity.streams.getJSONObject(0);
			String url = firstStream.getString("url");
			// URLs of five characters or fewer count as offline; the channel is reported and the
			// activity closes.
			if (url == null || url == "null" || url.length() <= 5) {
				Log.e("LoadingStream3:", "urlDariJson kurang hasil:" + url);
				Log.e("LoadingStream3:", "urlDariJson length:" + url.length());
				// The report is sent off the UI thread. A failed report is only logged; the offline
				// message and finish still follow.
				new Thread() {
					public void run() {
						try {
							activity.reportUnavailableStream();
						} catch (PackageManager.NameNotFoundException namenotfoundexception) {
							namenotfoundexception.printStackTrace();
						}
					}
				}.start();
				this.activity.showMessage(this.activity.channelName + " is currently offline. Please try again later.");
				this.activity.finish();
				return;
			}
			Log.e("LoadingStream3:", "urlNyabak:" + this.activity.sourceUrl);
			Log.e("LoadingStream3:", "Url Hasil LoadingStream3:" + url);
			this.activity.streamUrl = url;
			// "api.regex" links must be resolved to the real stream address first
			if (this.activity.streamUrl.contains("api.regex")) {
				Log.e("LoadingStream3:", "urlNya:" + this.activity.streamUrl);
				// The pages are fetched off the UI thread; playback starts back on it.
				new Thread() {
					public void run() {
						// The scraped address replaces streamUrl, so playStream receives the resolved URL.
						activity.streamUrl = RegexScraper.scrape(activity.streamUrl);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								activity.playStream(activity.sourceUrl, activity.streamUrl, activity.channelName);
							}
						});
					}
				}.start();
				return;
			} else {
				this.activity.playStream(this.activity.sourceUrl, this.activity.streamUrl, this.activity.channelName);
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			this.activity.showMessage("Please Check your Internet Connection.");
			this.activity.finish();
		}
		return;
	}

}
