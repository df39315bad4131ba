/*
 * Full-screen live-stream player built on Vitamio's VideoView, with an interstitial ad and a
 * fallback route. onCreate reads the stream URL, a base URL and the channel name from the intent,
 * loads an ad when a unit id is stored, and begins preparing the stream with a spinner visible.
 * onPrepared hides the spinner and starts playback; onError hands off to LoadingStream3 with a
 * fallback URL and closes this screen. Pause, resume and back each try to show the ad, which
 * appears only once loaded.
 */
package com.vellafen.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

public class TvPlay extends SherlockActivity implements OnCompletionListener,
		OnErrorListener, OnPreparedListener {

	
	/**
	 * Static, so the value carries over between player screens; onBackPressed flips it on each
	 * press, so the ad is tried only on every second exit.
	 */
	public static boolean showAdOnExit;
	private String baseUrl;
	private String url;
	String channelName;
	private ProgressBar loadingBar;
	private Button reportButton;
	private TextView emptyView;
	private String playUrl;
	private VideoView videoView;
	private InterstitialAd interstitialAd;

	private void showInterstitialAd() {
		// An ad that is still loading, or that never loaded, is skipped without being queued.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		Log.e("Player", "onBackPressed true");
		// Playback is stopped and the view hidden before super.onBackPressed closes the activity.
		videoView.clearFocus();
		videoView.pause();
		videoView.stopPlayback();
		videoView.setVisibility(View.GONE);

		super.onBackPressed();

		// Example: starting from the default false, the first back press only sets it true; the
		// next one shows the ad if loaded and resets it to false.
		if (showAdOnExit) {

			showInterstitialAd();

			Log.e("TampilAds", "ADS ditampilkan");
			showAdOnExit = false;
		} else {
			Log.e("TampilAds", "ADS tidak ditampilkan");
			showAdOnExit = true;
		}

		
	}

	public void onCompletion(MediaPlayer mp) {
		Log.d("ONLINE TV", "Complete");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// When the Vitamio libraries are not ready, onCreate stops here and leaves the views and
		// the ad unset.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tvplay);

		interstitialAd = new InterstitialAd(this);

		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
   	   // The ad unit id comes from default preferences and is null when "pubid" was never stored;
   	   // then the ad is left unloaded.
   	   String pubid = preference.getString("pubid", null);
   	   Log.e("TVPLAY pubid", String.valueOf(pubid));
		if (pubid != null) {
			interstitialAd.setAdUnitId(pubid);

			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd.loadAd(adRequest);
		}

		// urlNyabak is the base that onError extends into the fallback URL; url is the stream
		// played here.
		baseUrl = getIntent().getStringExtra("urlNyabak");
		url = getIntent().getStringExtra("url");
		channelName = getIntent().getStringExtra("nameNya");
		
		playbackFailed = false;
		loadingBar = (ProgressBar) findViewById(R.id.load);
		emptyView = (TextView) findViewById(R.id.empty);
		videoView = (VideoView) findViewById(R.id.surface_view);
		reportButton = (Button) findViewById(R.id.report);

		playUrl = url;
		Map<String, String> metaData = new HashMap<String, String>();
		metaData.put("title", channelName);

		videoView.setVideoChroma(0);
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(this);
		videoView
				.setVolume(
						16.0F,
						16.0F);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setVideoURI(Uri.parse(playUrl), metaData);

		videoView.requestFocus();

		// The spinner stays until onPrepared or onError runs; the message and report views stay
		// hidden meanwhile.
		loadingBar.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);

	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("ONLINE TV", "Error");
		/****** using other service to play if the first one not working ******/
		Intent channelIntent = new Intent(getApplicationContext(),
				LoadingStream3.class);
		// The fallback URL appends "serverlanjut" to the base URL from the launching intent;
		// LoadingStream3 receives it under the url and chName extras.
		final String tvUrl = baseUrl + "serverlanjut";
		String name = channelName;
		Log.e("Tv Url", tvUrl);
		channelIntent.putExtra("url", tvUrl);
		channelIntent.putExtra("chName", name);
		startActivity(channelIntent);

		// Public and static, so code outside this activity can read that the stream failed;
		// onCreate resets it to false.
		playbackFailed = true;
		finish();
		return false;
	}
	
	public static boolean playbackFailed;

	@Override
	public void onPause() {
		super.onPause();
		Log.e("TvPlay", "onPause");
		videoView.pause();

		showInterstitialAd();

	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.d("ONLINE TV", "Prepared");
		loadingBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);

		videoView.setVideoLayout(
				3, 0.0F);
		videoView.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("TvPlay", "onResume");
		// Resuming also pauses the video, so this method never restarts playback; it then tries
		// the ad again.
		videoView.pause();
		showInterstitialAd();
		
	}

	public void report(View v) throws PackageManager.NameNotFoundException{
		final String packageName = getApplicationInfo().packageName;
		// The installed version code is read for the report; if the package name is not found, the
		// declared NameNotFoundException is thrown.
		final int versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Report Error");
		alert.setMessage(getString(R.string.Thank_you) + channelName+ getString(R.string.Thank_youll));
		alert.setCancelable(true);
		alert.setPositiveButton("Submit Report", new ChannelReportListener(this,packageName, versionCode));
		alert.setNegativeButton("Back to Channel list", new FinishActivityListener(this));
		alert.show();
	}
}
