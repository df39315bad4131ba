/*
 * Robolectric tests of the channel path, run against ApiServer. LoadingStream3 resolves a channel
 * address and then starts TvPlay or WebPlay, or shows a toast. When a stream fails, TvPlay falls
 * back to a second server. The tests also cover the report dialog, WebPlay and AboutActivity. Each
 * test starts the server first, and the helpers launch a screen, then use await to wait on
 * background work before asserting.
 */
package com.vellafen.android;

import static com.vellafen.stub.AppLauncher.await;
import static com.vellafen.stub.AppLauncher.awaitStarted;
import static com.vellafen.stub.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.vellafen.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	/**
	 * The expected addresses in the asserts are built on these two prefixes.
	 */
	private static final String API = "http://cdn.example/envato/live_tv/";
	private static final String LIVE = "http://media.example/envato/live_tv/streams/live.ts";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		ApiServer.start();
	}

	/** Opens a channel as its row does, and returns what it started next. */
	private Intent open(int id, String name) throws Exception {
		// Builds the same extras a channel row passes: the stream.php address with the id, and the
		// display name under chName.
		Intent intent = new Intent(app, LoadingStream3.class).putExtra("url", API + "stream.php?id=" + id)
				.putExtra("chName", name);
		Activity loading = launch(intent);
		// LoadingStream3 resolves the address in the background. Its finishing shows that it has
		// either started the next screen or given up, so waiting for it keeps the started-activity
		// queue from being read too early.
		await(loading::isFinishing, 5000);
		assertTrue(loading.isFinishing());
		// Null here means nothing was started, and the offline and no-answer tests rely on that.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Starts TvPlay directly with the extras LoadingStream3 would give it, which skips the lookup.
	 */
	private TvPlay play(String url, String base, String name) throws Exception {
		return (TvPlay) launch(new Intent(app, TvPlay.class).putExtra("url", url).putExtra("urlNyabak", base)
				.putExtra("nameNya", name));
	}

	@Test
	public void plainAddressPlaysInTvPlay() throws Exception {
		Intent next = open(1, "Newsroom Live");
		assertEquals(TvPlay.class.getName(), next.getComponent().getClassName());
		assertEquals(LIVE, next.getStringExtra("url"));
		// TvPlay keeps the lookup address in urlNyabak. failedStreamRetriesTheSecondServer shows
		// that it appends serverlanjut to this address to ask for the next server.
		assertEquals(API + "stream.php?id=1", next.getStringExtra("urlNyabak"));
		assertEquals("Newsroom Live", next.getStringExtra("nameNya"));
	}

	@Test
	public void webplayAddressOpensWebPlay() throws Exception {
		// Channel 3's answer makes LoadingStream3 choose WebPlay, and the page address is passed
		// on in url.
		Intent next = open(3, "Web Headlines");
		assertEquals(WebPlay.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.example/live", next.getStringExtra("url"));
	}

	@Test
	public void regexAddressIsScrapedBeforePlaying() throws Exception {
		Intent next = open(4, "Global Wire");
		assertEquals(TvPlay.class.getName(), next.getComponent().getClassName());
		// TvPlay is still the target, but the expected url carries a token query. This checks an
		// address that LoadingStream3 derives, rather than one passed straight through.
		assertEquals(LIVE + "?token=ab12", next.getStringExtra("url"));
	}

	@Test
	public void shortAddressIsReportedAsOffline() throws Exception {
		// reports is static and shared across tests, so it is emptied first and only this test's
		// report is counted.
		ApiServer.reports.clear();
		// Nothing is started, and the toast names the channel instead.
		assertEquals(null, open(5, "Offline Desk"));
		assertEquals("Offline Desk is currently offline. Please try again later.", ShadowToast.getTextOfLatestToast());
		// The report reaches the server asynchronously, so the test waits for it to be recorded.
		await(() -> ApiServer.reports.size() == 1, 5000);
		assertEquals(1, ApiServer.reports.size());
		String report = ApiServer.reports.get(0);
		assertTrue(report, report.startsWith("email=1; judul=Error Report v2; isi= Error: Offline Desk"));
		// The report body carries the channel name, the lookup address, the package and the
		// version code 1.
		assertTrue(report, report.contains("urlNya: " + API + "stream.php?id=5\n package: com.vellafen.android\n version: 1"));
	}

	@Test
	public void noAnswerAsksToCheckTheConnection() throws Exception {
		// Id 99 gets no usable answer, so the connection message is shown instead of the offline
		// one, and nothing starts.
		assertEquals(null, open(99, "Gone"));
		assertEquals("Please Check your Internet Connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void preparedStreamHidesLoadingBar() throws Exception {
		// A reachable address makes VideoView report prepared, which hides the loading bar. No
		// retry is started.
		TvPlay player = play(LIVE, API + "stream.php?id=1", "Newsroom Live");
		View loading = player.findViewById(R.id.load);
		await(() -> loading.getVisibility() == View.GONE, 5000);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void failedStreamRetriesTheSecondServer() throws Exception {
		TvPlay player = play("http://media.example/envato/live_tv/streams/gone.ts", API + "stream.php?id=2",
				"nightly Report");
		// gone.ts does not answer with 200, so VideoView reports an error, and the test waits for
		// TvPlay to start the retry.
		Intent retry = awaitStarted(5000);
		assertTrue(player.isFinishing());
		assertEquals(LoadingStream3.class.getName(), retry.getComponent().getClassName());
		// The retry asks the stored lookup address with serverlanjut appended. For example,
		// ...stream.php?id=2 becomes ...stream.php?id=2serverlanjut.
		assertEquals(API + "stream.php?id=2serverlanjut", retry.getStringExtra("url"));
		assertEquals("nightly Report", retry.getStringExtra("chName"));
		// Launching the retry resolves to the live stream, so the fallback chain ends in playback.
		launch(retry);
		assertEquals(LIVE, awaitStarted(5000).getStringExtra("url"));
	}

	@Test
	public void reportDialogMailsAReportOrClosesThePlayer() throws Exception {
		TvPlay player = play(LIVE, API + "stream.php?id=1", "Newsroom Live");
		player.findViewById(R.id.report).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Report Error", shadowOf(dialog).getTitle());
		// The message puts the channel name between two string resources.
		assertEquals(player.getString(R.string.Thank_you) + "Newsroom Live" + player.getString(R.string.Thank_youll),
				shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work posted by the click runs before the started activities
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:channel-reports@mail.example", mail.getDataString());
		// The mail text has double spaces around the name and a # before the package and the
		// version.
		assertEquals("The channel  Newsroom Live  is not working. \n pkg :#com.vellafen.android; version: #1",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		// Sending a report leaves the player open, and only the negative button closes it.
		assertTrue(!player.isFinishing());
		player.findViewById(R.id.report).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isFinishing());
	}

	@Test
	public void webPlayOpensBrowserAndCloses() throws Exception {
		// WebPlay hands the address to a browser with ACTION_VIEW and finishes at once.
		Activity web = launch(new Intent(app, WebPlay.class).putExtra("url", "http://www.example/live"));
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example/live", browser.getDataString());
		assertTrue(web.isFinishing());
	}

	@Test
	public void aboutLoadsPageAndHidesProgressAtHundred() throws Exception {
		Activity about = launch(new Intent(app, AboutActivity.class));
		WebView page = (WebView) about.findViewById(R.id.webView1);
		View progress = about.findViewById(R.id.progressBar1);
		// The about page address adds the package name and version code to the API base.
		assertEquals(API + "about.php?id=com.vellafen.android&version=1", shadowOf(page).getLastLoadedUrl());
		// Driven through the chrome client's progress callback, the bar stays visible below 100
		// and hides at 100.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}
}
