/*
 * Logs the search view's current query each time it loses focus for a CategoryItem activity;
 * gaining focus does nothing, and the query is only read here.
 */
package com.vellafen.android;

import android.util.Log;
import android.view.View;

import com.actionbarsherlock.widget.SearchView;

// focus listener
	final class CategoryItemFocusListener implements View.OnFocusChangeListener {

		private final SearchView searchView;
		final CategoryItem activity;

		CategoryItemFocusListener(final CategoryItem activity,
				SearchView searchView) {

			this.activity = activity;
			this.searchView = searchView;

		}

		@Override
		public final void onFocusChange(final View v, final boolean hasFocus) {

			if (!hasFocus) {
				Log.e("!hasFocus - Query:", searchView.getQuery().toString());
			}

		}

	}
