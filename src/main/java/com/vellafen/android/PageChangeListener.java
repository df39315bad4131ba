/*
 * Keeps the action bar's navigation selection in step with the ViewPager by selecting the item
 * with the same index as the selected page; scroll events are ignored.
 */
package com.vellafen.android;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onPageSelected(int i) {
		this.activity.getSupportActionBar().setSelectedNavigationItem(i);
	}

	public final void onPageScrolled(int i, float f, int pixels) {
	}

	public final void onPageScrollStateChanged(int i) {
	}

}
