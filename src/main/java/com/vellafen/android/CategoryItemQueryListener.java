package com.vellafen.android;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.vellafen.model.Channel;

/**
 * Case-insensitive prefix filter on titles. It rebuilds channels from seven parallel arrays that
 * all share index i.
 */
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

				// Skips titles shorter than the query so subSequence stays in range.
				if (activity.queryLength <= activity.titles[i].length()) {

					if (newText.toString().equalsIgnoreCase(
							(String) activity.titles[i].subSequence(0, activity.queryLength))) {
						Channel wp = new Channel();
						wp.setId(Integer.parseInt(activity.ids[i]));
						// numbers hold the "cat_id" values as decimal strings.
						wp.setNumber(Integer.parseInt(activity.numbers[i]));
						wp.setCategory(activity.categories[i]);
						wp.setSubtitle(activity.subtitles[i]);
						wp.setThumbnailUrl(activity.thumbnails[i]);
						wp.setTitle(activity.titles[i]);
						wp.setUrl(activity.urls[i]);
						activity.channels.add(wp);
					}

				}

			}

			activity.refreshList();
			// Unlike the other query listeners, this returns false, which leaves default handling
			// such as suggestions to the SearchView.
			return false;
		}

		@Override
		public final boolean onQueryTextSubmit(final String query) {

			return true;
		}
	}
