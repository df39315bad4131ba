/*
 * Downloads the channel list for a CategoryItem activity in the background and fills its shared
 * lists. onPreExecute shows a non-cancelable dialog, doInBackground fetches text with
 * RemoteApi.getJson, and onPostExecute dismisses the dialog, turns each LIVETV entry into a
 * Channel, copies every channel into seven parallel arrays and calls refreshList. Null or empty
 * text shows a connection message and finishes the activity.
 */
package com.vellafen.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.vellafen.model.Channel;
import com.vellafen.utils.RemoteApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryItemLoadTask extends AsyncTask {
	final CategoryItem activity;

	CategoryItemLoadTask(final CategoryItem activity) {
		super();
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	@Override
	protected final Object doInBackground(final Object... arg0) {

		// The cast needs the varargs array itself to be a String[], as with execute(new String[] {
		// url }); only the first element is read.
		String url = ((String[]) arg0)[0];

		return RemoteApi.getJson(url);
	}

	@Override
	protected final void onPostExecute(final Object orig) {

		final String jSonText = (String) orig;

		super.onPostExecute(jSonText);
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Handle problems..

		if ((jSonText == null) || (jSonText.length() == 0)) {
			activity
					.showMessage("Please Check your Internet Connection.");
			activity.finish();
			return;
		}

		// JSONParsing
		try {
			JSONObject parentJsonObj = new JSONObject(jSonText);
			JSONArray parentJsonArr = parentJsonObj.getJSONArray("LIVETV");

			for (int i = 0; i < parentJsonArr.length(); i++) {
				JSONObject jsonObj = parentJsonArr.getJSONObject(i);
				Channel channel = new Channel();
				channel.setId(jsonObj.getInt("id"));
				// The number field receives the entry's cat_id value.
				channel.setNumber(jsonObj.getInt("cat_id"));
				channel.setCategory(jsonObj.getString("category_name"));
				channel.setTitle(jsonObj.getString("channel_title"));
				channel.setUrl(jsonObj.getString("channel_url"));
				channel.setSubtitle(jsonObj.getString("channel_desc2"));
				channel.setThumbnailUrl(jsonObj.getString("channel_thumbnail"));
				activity.channels.add(channel);
			}

		} catch (JSONException e) {

			// Parsing stops at the first malformed entry; channels added before it are kept and
			// still copied into the arrays below.
			e.printStackTrace();

		}

		// Walks every channel, appending one value to each list and rebuilding its array, so index
		// i in ids, numbers, categories, titles, urls, subtitles and thumbnails refers to the same
		// channel; the search listener rebuilds channels from those indexes.
		for (int i = 0; i < activity.channels.size(); i++) {
			activity.channel = activity.channels.get(i);

			activity.thumbnailList.add(activity.channel.getThumbnailUrl());
			activity.thumbnails = activity.thumbnailList.toArray(activity.thumbnails);

			activity.categoryList.add(activity.channel.getCategory());
			activity.categories = activity.categoryList.toArray(activity.categories);

			activity.idList.add(String.valueOf(activity.channel.getId()));
			activity.ids = activity.idList.toArray(activity.ids);

			activity.numberList.add(String.valueOf(activity.channel.getNumber()));
			activity.numbers = activity.numberList.toArray(activity.numbers);

			activity.urlList.add(String.valueOf(activity.channel.getUrl()));
			activity.urls = activity.urlList.toArray(activity.urls);

			activity.titleList.add(String.valueOf(activity.channel.getTitle()));
			activity.titles = activity.titleList.toArray(activity.titles);

			activity.subtitleList.add(activity.channel.getSubtitle());
			activity.subtitles = activity.subtitleList.toArray(activity.subtitles);

		}

		activity.refreshList();

	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
