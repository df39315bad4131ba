/*
 * Holds the splash screen for about two seconds, then opens MainActivity and finishes the splash
 * activity.
 */
package com.vellafen.android;

import android.content.Intent;

final class SplashDelayThread extends Thread {
	
	final SplashActivity activity;

	SplashDelayThread(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			int i = 0;
			// Sleeps in 100 ms steps until 2000 ms have passed, which is 20 sleeps.
			do {
				if (i >= 2000)
					break;
				sleep(100L);
				i += 100;
			} while (true);
		} catch (InterruptedException interruptedexception) {
			// MainActivity is still opened by the finally block
			return;
		} finally {
			Intent intent = new Intent(this.activity.getApplicationContext(),
					MainActivity.class);
			activity.startActivity(intent);
			// Finishing takes the splash off the back stack, so Back does not return to it.
			activity.finish();
		}
	}
}
