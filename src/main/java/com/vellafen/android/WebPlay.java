/*
 * Opens a stream URL from the launching intent in an external browser and closes itself straight
 * away. onCreate builds an ACTION_VIEW intent, pins it to the stock browser, or else to Chrome,
 * when either is installed, starts it and then calls onBackPressed, which toggles the static
 * adShown flag before finishing.
 */
package com.vellafen.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class WebPlay extends SherlockActivity {
	private String url;
	public static boolean adShown;
	private String channelName;
	private String browserPackage;

	private boolean isPackageInstalled(String packagename) {
		// Reports true unless the package manager throws NameNotFoundException for the name.
		boolean found = true;
		try {
			getPackageManager().getApplicationInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
			e.printStackTrace();
		}
		return found;
	}

	@Override
	public void onBackPressed() {
		Log.e("Web Play", "onBackPressed true");

		if (adShown) {
			Log.e("TampilAds", "ADS ditampilkan");
			adShown = false;
		} else {
			Log.e("TampilAds", "ADS tidak ditampilkan");
			adShown = true;
		}
	

		super.onBackPressed();
		
	}
	
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		url = getIntent().getStringExtra("url");
		channelName = getIntent().getStringExtra("nameNya");
			String web = url;
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(web));
			if (isPackageInstalled("com.android.browser")) {
				browserPackage = "com.android.browser";
			} else if (isPackageInstalled("com.android.chrome")) {
				browserPackage = "com.android.chrome";
			} 
			// If neither package is installed, browserPackage is still null and the intent is not
			// limited to one package, so normal intent resolution chooses the app.
			intent.setPackage(browserPackage);

			startActivity(intent);

			this.onBackPressed();
		
		
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handledItemSelection = true;
		switch (item.getItemId()) {
		// The action bar's home button behaves like the system back button, which also toggles
		// adShown.
		case android.R.id.home:
			// Actionbar back button
			this.onBackPressed();
			break;
		default:
			handledItemSelection = super.onOptionsItemSelected(item);
			break;
		}
		return handledItemSelection;
	}

}
