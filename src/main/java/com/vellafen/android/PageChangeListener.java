package com.vellafen.android;

import android.support.v4.view.bo;

final class PageChangeListener implements bo {

	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Keeps the selected action bar tab in step with the page index i.
	 */
	public final void a(int i) {
		this.activity.getSupportActionBar().setSelectedNavigationItem(i);
	}

	public final void a(int i, float f) {
	}

	public final void b(int i) {
	}

}
