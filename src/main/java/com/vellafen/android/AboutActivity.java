/*
 * Shows an about page in a WebView with an Up arrow that returns to the caller. onCreate looks up
 * the app's package name and version code, puts both in the query of a fixed page address, and
 * loads it with JavaScript enabled and AboutChromeClient attached; Up is routed through
 * onBackPressed.
 */
package com.vellafen.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class AboutActivity extends SherlockActivity {
	ProgressBar progressBar;
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("About Us");
		webView = (WebView) this.findViewById(R.id.webView1);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        
        String package_name = getPackageName();
        PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int verCode = pInfo.versionCode;
		
		// The page receives the package name and the integer version code, e.g. version=12 for
		// version code 12.
		String url =
			      "http://cdn.example/envato/live_tv/about.php?id="+ package_name +"&version="+ verCode;
			    webView.loadUrl(url);    
        
   		webView.setWebChromeClient(new AboutChromeClient(this));
   		// Clears the WebView cache, disk files included, so stored copies of this page are not
   		// reused.
   		webView.clearCache(true);
	}

	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled;

	    switch (item.getItemId()) {
	      // The Up arrow behaves like Back and closes this page.
	      case android.R.id.home:
	        onBackPressed();
	        handled = true;
	        break;
	      default:
	        handled = super.onOptionsItemSelected(item);
	        break;
	    }
	    return handled;
	  }
}
