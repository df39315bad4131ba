/*
 * Hosts the two-tab main screen: a ViewPager of CountryChannelPagerAdapter pages linked to
 * action-bar tabs, plus the menu, an interstitial ad and an update check. onCreate starts a
 * background thread that fetches an ad unit id for this package, saves it under pubid in the
 * default preferences for CategoryItem to read, and loads the ad on the UI thread. At most once
 * every ten minutes it also starts VersionCheckThread. Back sends the task to the background
 * instead of closing the screen.
 */
package com.vellafen.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vellafen.scraper.JsonFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener {

	private CountryChannelPagerAdapter pagerAdapter;	
	private String[] tabTitles = {"Countries", "Categories"};
	ActionBar.Tab tab;
	private InterstitialAd interstitialAd;
	/**
	 * Written by the fetch thread and read in the posted Runnable; it stays null if the fetch or
	 * the parse fails.
	 */
	public String pubId = null;
	
	private void showAd() {
	    if (interstitialAd.isLoaded()) {
	      interstitialAd.show();
	    }
	}

	@Override
	public void onBackPressed() {
		// The activity is not finished, so returning to the app brings back this screen.
		moveTaskToBack(true);
	}
	
	//updater
	private Thread updateThread = new VersionCheckThread(this);
	Handler handler;
	Runnable updatePromptRunnable = new UpdatePromptRunnable(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int colorTop = 0xFF333333;
		int colorBot = 0xFF131313;
		  GradientDrawable gd = new GradientDrawable(
				  GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorTop,
				  colorBot});
				  gd.setCornerRadius(0f);
				  getSupportActionBar().setBackgroundDrawable(gd);
		setContentView(R.layout.activity_main);		
		this.pager = (ViewPager) this.findViewById(R.id.pager);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		pagerAdapter = new CountryChannelPagerAdapter(
				getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Make the Admob ad
		interstitialAd = new InterstitialAd(this);
		// get the admob publisher id off the UI thread; the ad is loaded with it once it is in
		new Thread() {
			public void run() {
				try {
					String package_name = getPackageName();
					String strURL = "http://cdn.example/envato/live_tv/admob.php?package="+package_name;
					JSONObject json = JsonFetcher.fetch(strURL);
					try {
						// Getting the AdMob entry
						JSONArray jObj = json.getJSONArray("ADMOB");
						JSONObject c = jObj.getJSONObject(0);
						pubId = c.getString("code");

						SharedPreferences.Editor editor = PreferenceManager
								.getDefaultSharedPreferences(MainActivity.this).edit();
						editor.putString("pubid", pubId);
						editor.commit();

						Log.e("MainActivity pubID", pubId);
					}  catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Without an id, as when the fetch failed, the ad is left unloaded.
				if (pubId != null) {
					// setAdUnitId and loadAd are posted to the UI thread, where the ad object is
					// meant to be used.
					runOnUiThread(new Runnable() {
						public void run() {
							interstitialAd.setAdUnitId(pubId);
							// Begin loading your interstitial.
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitialAd.loadAd(adRequest);
						}
					});
				}
			}
		}.start();
        
      //Check for updates
  		handler = new Handler();
  		// Times are in milliseconds, and 600000 ms is ten minutes: with a stored time of 1,000,000
  		// the check runs again only after the clock passes 1,600,000. The time is saved before the
  		// thread starts, so even a failed check waits out the full interval.
  		if(getPreferences(Context.MODE_PRIVATE).getLong("lastUpdateTime", 0) + 600000 < System.currentTimeMillis()){
  			// Record when the last check happened
  			long currentTime = System.currentTimeMillis();			
  			SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
  			editor.putLong("lastUpdateTime", currentTime);    
  			editor.commit();
  			updateThread.start();
  		}
				
		// insert all tabs from tabTitles
		for (String tab_name : tabTitles) {
			tab = getSupportActionBar().newTab();
			tab.setText(tab_name);
			tab.setTabListener(this);
			getSupportActionBar().addTab(tab);
		}

		// set a PageChangeListener for ViewPager
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case R.id.menu_overflow:
			handled = true;
			break;
		case R.id.menu_rateapp:
			try {
				  // Tries a link meant for an installed app first, and falls back to the browser
				  // when no activity can handle that scheme.
				  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
				  startActivity(intent);
				} catch(ActivityNotFoundException e) {
				  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/ExamplePage/100000000000000"));
				  startActivity(intent);			    
				}
			handled = true;
			break;
		case R.id.menu_moreapp:
			String package_name = getPackageName();
	        PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			int verCode = pInfo.versionCode;
			// Opens a browser on an update page that receives the package name and version code in
			// its query.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cdn.example/envato/live_tv/update.php?id="+package_name+"&version="+verCode));
			startActivity(intent);
			handled = true;
			break;
		case R.id.menu_contact:
			// Reuses the intent variable declared in the menu_moreapp case, since all switch cases
			// share one scope.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+"contact@mail.example"));
			startActivity(intent);
			handled = true;
			break;
		case R.id.menu_about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			handled = true;
			break;
		default:	        
		handled = super.onOptionsItemSelected(item);
		break;
		}
		return handled;
	}

	private ViewPager pager;

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		this.pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public void onPause()
	{
	    super.onPause();
	    // Each pause and resume offers the ad, which shows only once it has loaded.
	    showAd();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    showAd();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
}
