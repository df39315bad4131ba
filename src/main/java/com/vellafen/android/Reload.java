/*
 * Shows the reload layout, whose retry button starts MainActivity afresh and finishes this screen,
 * so going back from the new main screen does not return here.
 */
package com.vellafen.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shown when there is no network or a list comes back empty; the button tries again.
 */
public class Reload extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reload);
	}

	public void retry(View v) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
