/*
 * Filters an AllChannelFragment's categories as the search text changes, clearing the list and
 * rebuilding it from the parallel names, ids and images arrays that the load task filled.
 */
package com.vellafen.android;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.vellafen.model.Category;

final class AllChannelQueryListener implements OnQueryTextListener {
		final AllChannelFragment fragment;

		AllChannelQueryListener(final AllChannelFragment fragment) {

			this.fragment = fragment;
		}

		@Override
		public final boolean onQueryTextChange(final String newText) {

			fragment.queryLength = newText.length();

			// Clear the list when there is change in search text
			fragment.categories.clear();

			for (int i = 0; i < fragment.names.length; i++) {

				// Case-insensitive prefix test: for query "ne", "News" is long enough and its
				// first two characters "Ne" match; an empty query matches every name and restores
				// the full list.
				if (fragment.queryLength <= fragment.names[i].length()) {

					if (newText.toString().equalsIgnoreCase(
							(String) fragment.names[i].subSequence(0, fragment.queryLength))) {
						Category category = new Category();
						category.setCategoryId(Integer.parseInt(fragment.ids[i]));
						category.setName(fragment.names[i]);
						category.setImageUrl(fragment.images[i]);
						fragment.categories.add(category);
					}

				}

			}

			fragment.refreshList();
			return true;
		}

		@Override
		public final boolean onQueryTextSubmit(final String query) {

			return true;
		}
	}
