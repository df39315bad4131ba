/*
 * Filters a CategoryItem activity's channels as the search text changes, clearing the list and
 * rebuilding each matching Channel from the seven parallel arrays before calling refreshList.
 */
package com.vellafen.android;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.vellafen.model.Channel;

final class CategoryItemQueryListener implements OnQueryTextListener {
		final CategoryItem activity;

		CategoryItemQueryListener(final CategoryItem activity) {

			this.activity = activity;
		}

		@Override
		public final boolean onQueryTextChange(final String newText) {

			activity.queryLength = newText.length();

			// Clear the list when there is change in search text
			activity.channels.clear();

			for (int i = 0; i < activity.titles.length; i++) {

				// Case-insensitive prefix match on the title: query "sp" keeps "Sports One"
				// because its first two characters "Sp" match; an empty query keeps every title.
				if (activity.queryLength <= activity.titles[i].length()) {

					if (newText.toString().equalsIgnoreCase(
							(String) activity.titles[i].subSequence(0, activity.queryLength))) {
						Channel channel = new Channel();
						// The load task stored ids and numbers as strings, so they are parsed back
						// to int here.
						channel.setId(Integer.parseInt(activity.ids[i]));
						channel.setNumber(Integer.parseInt(activity.numbers[i]));
						channel.setCategory(activity.categories[i]);
						channel.setSubtitle(activity.subtitles[i]);
						channel.setThumbnailUrl(activity.thumbnails[i]);
						channel.setTitle(activity.titles[i]);
						channel.setUrl(activity.urls[i]);
						activity.channels.add(channel);
					}

				}

			}

			activity.refreshList();
			// Returning false tells the SearchView that the listener did not fully handle the
			// change, leaving its default behaviour in place.
			return false;
		}

		@Override
		public final boolean onQueryTextSubmit(final String query) {

			return true;
		}
	}
