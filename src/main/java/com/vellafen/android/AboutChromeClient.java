/*
 * Tracks page-load progress for a WebView and drives the owning AboutActivity's progress bar: the
 * bar is hidden once progress reaches 100 and shown for any lower value.
 */
package com.vellafen.android;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//=========================================================
final class AboutChromeClient extends WebChromeClient { 
//---------------------------------------------------------
//fields:

    final AboutActivity        activity;   // calling activity


//---------------------------------------------------------
//methods:

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        super.onProgressChanged(view, progress);

        // Only exactly 100 hides the bar, so any later report below 100, such as a new load
        // starting, makes it visible again.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

    }//end method
	
    AboutChromeClient(AboutActivity activity){
    	this.activity = activity;
    }

}//end class
