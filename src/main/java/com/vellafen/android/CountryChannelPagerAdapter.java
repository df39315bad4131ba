/*
 * Supplies the two pages of a ViewPager: a new AllCountries fragment at position 0 and a new
 * AllChannelFragment at position 1.
 */
package com.vellafen.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public final class CountryChannelPagerAdapter extends FragmentPagerAdapter {
	
	public CountryChannelPagerAdapter(FragmentManager fragmentManager) {
		 super(fragmentManager);
	  }
	 
	  @Override
	  public int getCount() {
	   // Must match the cases in getItem; a larger count would reach the null return.
	   return 2;
	  }
	 
	  @Override
	  public Fragment getItem(int position) {
	   SherlockFragment fragment;
		switch (position) {
			case 0:
				fragment = new AllCountries();
				return fragment;
			case 1:
				fragment = new AllChannelFragment();
				return fragment;
		 }
		 // Reached only for positions other than 0 and 1.
		 return null;
	  }
}
