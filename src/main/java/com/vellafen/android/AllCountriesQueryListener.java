/*
 * Filters the AllCountries categories as the search text changes, clearing the list and rebuilding
 * it from the parallel names, ids and images arrays filled by the load task.
 */
package com.vellafen.android;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.vellafen.model.Category;

final class AllCountriesQueryListener implements OnQueryTextListener {
		final AllCountries countries;

		AllCountriesQueryListener(final AllCountries countries) {

			this.countries = countries;
		}

		@Override
		public final boolean onQueryTextChange(final String newText) {

			countries.queryLength = newText.length();

			// Clear the list when there is change in search text
			countries.categories.clear();

			for (int i = 0; i < countries.names.length; i++) {

				// Case-insensitive prefix test: for query "in", "India" is long enough and its
				// first two characters "In" match; an empty query matches every name and brings
				// back the whole list.
				if (countries.queryLength <= countries.names[i].length()) {

					if (newText.toString().equalsIgnoreCase(
							(String) countries.names[i].subSequence(0,
									countries.queryLength))) {
						Category category = new Category();
						category.setCategoryId(Integer.parseInt(countries.ids[i]));
						category.setName(countries.names[i]);
						category.setImageUrl(countries.images[i]);
						countries.categories.add(category);
					}

				}

			}

			countries.refreshList();
			return true;
		}

		@Override
		public final boolean onQueryTextSubmit(final String query) {

			return true;
		}
	}
