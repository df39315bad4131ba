/*
 * Logs the search view's current query each time it loses focus for AllCountries; gaining focus
 * does nothing, and the query is only read here.
 */
package com.vellafen.android;

import android.util.Log;
import android.view.View;

import com.actionbarsherlock.widget.SearchView;

// focus listener
	final class AllCountriesFocusListener implements View.OnFocusChangeListener {

		private final SearchView searchView;
		final AllCountries countries;

		AllCountriesFocusListener(final AllCountries countries,
				SearchView searchView) {

			this.countries = countries;
			this.searchView = searchView;

		}

		@Override
		public final void onFocusChange(final View v, final boolean hasFocus) {

			if (!hasFocus) {
				Log.e("!hasFocus - Query:", searchView.getQuery().toString());
			}

		}

	}
