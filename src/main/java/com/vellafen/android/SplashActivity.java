/*
 * Shows the splash layout with the action bar hidden, and starts SplashDelayThread, passing it
 * this activity.
 */
package com.vellafen.android;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class SplashActivity extends SherlockActivity {
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		getSupportActionBar().hide();
		Thread timer = new SplashDelayThread(this);
		timer.start();		
	}
	
	
}
