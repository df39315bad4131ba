package com.vellafen.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

// Click event for single list row
	final class CategoryItemClickListener implements
			AdapterView.OnItemClickListener {
		final CategoryItem activity;

		CategoryItemClickListener(final CategoryItem activity) {

			this.activity = activity;
		}

		@SuppressLint("NewApi")
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The position is in the current channels list, which may be filtered by the
			// search.
			activity.channel = activity.channels.get(position);

			// Every channel starts through LoadingStream3 with "url" and "chName", the same extras
			// TvPlay's fallback sends.
			Intent intent = new Intent(activity.getApplicationContext(),
					LoadingStream3.class);
			String url = activity.channel.getUrl();
			String name = activity.channel.getTitle();
			Log.e("Tv Url", url);
			intent.putExtra("url", url);
			intent.putExtra("chName", name);
			activity.startActivity(intent);

		}
	}
