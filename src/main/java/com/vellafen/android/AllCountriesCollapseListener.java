/*
 * Handles expand and collapse of the search action item for AllCountries: both events log the
 * current query, and collapsing also empties the search text before the item closes.
 */
package com.vellafen.android;

import android.util.Log;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;
import com.actionbarsherlock.widget.SearchView;

// collapse listener
	final class AllCountriesCollapseListener implements OnActionExpandListener {

		private final SearchView searchView;
		final AllCountries countries;

		AllCountriesCollapseListener(final AllCountries countries,
				SearchView searchView) {

			this.countries = countries;
			this.searchView = searchView;

		}

		@Override
		public final boolean onMenuItemActionCollapse(final MenuItem item) {

			Log.e("onMenuItemActionCollapse - Query:", searchView.getQuery().toString());
			// The false argument replaces the text with an empty string without submitting it, so
			// closing the search is not treated as a search.
			searchView.setQuery("", false);
			return true; // true to collapse else false like a View.OnClickListener
		}

		@Override
		public final boolean onMenuItemActionExpand(final MenuItem item) {

			Log.e("onMenuItemActionExpand - Query:", searchView.getQuery().toString());
			return true; // true to expand else false like a View.OnClickListener
		}
	}
