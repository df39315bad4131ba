package com.vellafen.android;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the stream JSON off the UI thread, then either starts playback or closes the activity
 * with a message.
 */
final class StreamLoadTask extends AsyncTask {
	
	private ProgressDialog progressDialog;

	private StreamLoadTask(LoadingStream3 activity) {
		super();
		stream = activity;
	}

	/**
	 * The byte argument is ignored; this constructor exists because the one-argument constructor
	 * is private.
	 */
	StreamLoadTask(LoadingStream3 activity, byte unused) {
		this(activity);
	}

	final LoadingStream3 stream;

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(this.stream);
		progressDialog.setMessage("Loading Stream ...");
		progressDialog.setIndeterminate(false);
		// The user cannot dismiss the dialog, so onPostExecute dismisses it before taking any
		// branch.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected final Object doInBackground(Object[] params) {
		com.vellafen.scraper.JsonFetcher fetcher = new com.vellafen.scraper.JsonFetcher();
		JSONObject jsonobject = com.vellafen.scraper.JsonFetcher.fetch(this.stream.streamUrl);
		return jsonobject;
	}

	protected final void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		JSONObject result = jsonobject;
		progressDialog.dismiss();
		// A null or empty response is treated as no connection, and the activity closes.
		if (result == null || result.length() == 0) {
			this.stream.showMessage("Please Check your Internet Connection.");
			this.stream.finish();
			return;
		}
		try {
			this.stream.streams = result.getJSONArray("STREAM");
			// Only the first STREAM entry is used; a missing key or an empty array ends in the
			// catch below, which closes the activity as for an empty response.
			JSONObject firstStream = this.stream.streams.getJSONObject(0);
			String rawUrl = firstStream.getString("url");
			String url = rawUrl;
			// URLs of five characters or fewer count as offline; the channel is reported and the
			// activity closes.
			if (url == null || url == "null" || url.length() <= 5) {
				Log.e("LoadingStream3:", (new StringBuilder(
						"urlDariJson kurang hasil:")).append(url).toString());
				Log.e("LoadingStream3:", (new StringBuilder(
						"urlDariJson length:")).append(url.length()).toString());
				// The report is sent off the UI thread. A failed report is only logged; the offline
				// message and finish still follow.
				new Thread() {
					public void run() {
						try {
							stream.reportUnavailableStream();
						} catch (PackageManager.NameNotFoundException namenotfoundexception) {
							namenotfoundexception.printStackTrace();
						}
					}
				}.start();
				this.stream
						.showMessage((new StringBuilder(String.valueOf(this.stream.channelName)))
								.append(" is currently offline. Please try again later.")
								.toString());
				this.stream.finish();
				return;
			}
			Log.e("LoadingStream3:", (new StringBuilder("urlNyabak:")).append(
					this.stream.sourceUrl).toString());
			Log.e("LoadingStream3:", (new StringBuilder(
					"Url Hasil LoadingStream3:")).append(url).toString());
			LoadingStream3 loadingstream3 = this.stream;
			loadingstream3.streamUrl = url;
			// "api.regex" links must be resolved to the real stream address first
			if (this.stream.streamUrl.contains("api.regex")) {
				Log.e("LoadingStream3:", (new StringBuilder("urlNya:"))
						.append(this.stream.streamUrl).toString());
				com.vellafen.scraper.RegexScraper regexscraper = new com.vellafen.scraper.RegexScraper();
				// The pages are fetched off the UI thread; playback starts back on it.
				new Thread() {
					public void run() {
						String scrapedUrl = com.vellafen.scraper.RegexScraper
								.scrape(stream.streamUrl);
						LoadingStream3 target = stream;
						// The scraped address replaces streamUrl, so playStream receives the resolved URL.
						target.streamUrl = scrapedUrl;
						stream.runOnUiThread(new Runnable() {
							public void run() {
								stream.playStream(stream.sourceUrl, stream.streamUrl, stream.channelName);
							}
						});
					}
				}.start();
				return;
			} else {
				this.stream.playStream(this.stream.sourceUrl, this.stream.streamUrl, this.stream.channelName);
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			this.stream.showMessage("Please Check your Internet Connection.");
			this.stream.finish();
		}
		return;
	}

}
