/*
 * Logs the search view's current query each time it loses focus for an AllChannelFragment; gaining
 * focus does nothing, and the query is only read here.
 */
package com.vellafen.android;

import android.util.Log;
import android.view.View;

import com.actionbarsherlock.widget.SearchView;

final class AllChannelFocusListener implements View.OnFocusChangeListener {

		private final SearchView searchView;
		final AllChannelFragment fragment;

		AllChannelFocusListener(final AllChannelFragment fragment,
				SearchView searchView) {

			this.fragment = fragment;
			this.searchView = searchView;

		}

		@Override
		public final void onFocusChange(final View v, final boolean hasFocus) {

			if (!hasFocus) {
				Log.e("!hasFocus - Query:", searchView.getQuery().toString());
			}

		}

	}
