/*
 * Downloads the category list for AllCountries in the background and fills its shared lists.
 * onPreExecute shows a non-cancelable dialog, doInBackground fetches text through
 * RemoteApi.getJson, and onPostExecute dismisses the dialog, parses the LIVETV array into Category
 * objects, mirrors them into parallel id, name and image arrays and calls refreshList. Null or
 * empty text opens Reload and finishes the activity instead.
 */
package com.vellafen.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.vellafen.model.Category;
import com.vellafen.utils.RemoteApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AllCountriesLoadTask extends AsyncTask {
	final AllCountries countries;

	AllCountriesLoadTask(final AllCountries countries) {
		super();
		this.countries = countries;
	}

	private ProgressDialog progressDialog;

	@Override
	protected final Object doInBackground(final Object... arg0) {

		// The cast requires the varargs array itself to be a String[], as with execute(new
		// String[] { url }); only its first element is used.
		String url = ((String[]) arg0)[0];

		return RemoteApi.getJson(url);
	}

	@Override
	protected final void onPostExecute(final Object orig) {

		final String jSonText = (String) orig;

		super.onPostExecute(jSonText);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (jSonText == null || jSonText.length() == 0) {
			Intent intent = new Intent(countries.getActivity(),
					Reload.class);
			countries.startActivity(intent);
			countries.getActivity().finish();
			return;
		}

		// JSONParsing
		try {
			JSONObject parentJsonObj = new JSONObject(jSonText);
			JSONArray parentJsonArr = parentJsonObj.getJSONArray("LIVETV");

			for (int i = 0; i < parentJsonArr.length(); i++) {
				JSONObject jsonObj = parentJsonArr.getJSONObject(i);
				Category category = new Category();
				category.setName(jsonObj.getString("category_name"));
				category.setCategoryId(jsonObj.getInt("cid"));
				category.setImageUrl(jsonObj.getString("category_image"));
				countries.categories.add(category);
			}

		} catch (JSONException e) {

			// Parsing stops at the first malformed entry; categories already added remain in the
			// list.
			e.printStackTrace();

		}

		// One value per category goes into each list and its array is rebuilt, keeping index i of
		// ids, names and images on the same category for the search listener.
		for (int i = 0; i < countries.categories.size(); i++) {
			countries.category = countries.categories.get(i);

			countries.idList.add(String.valueOf(countries.category.getCategoryId()));
			countries.ids = countries.idList.toArray(countries.ids);

			countries.nameList.add(countries.category.getName());
			countries.names = countries.nameList.toArray(countries.names);

			countries.imageList.add(countries.category.getImageUrl());
			countries.images = countries.imageList.toArray(countries.images);

		}

		countries.refreshList();

	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
		progressDialog = new ProgressDialog(countries.getActivity());
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
