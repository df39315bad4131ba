/*
 * Robolectric tests of the launch path and the main screen. The splash screen hands over to
 * MainActivity, the action-bar tabs and the pager stay in step, and a background version check may
 * prompt for an update. The menu opens outside pages, and with no network MainActivity gives way
 * to Reload. The check runs on MainActivity's private updateThread, which the helpers reach by
 * reflection, join, and then drain the main looper for the dialog it posts.
 */
package com.vellafen.android;

import static com.vellafen.stub.AppLauncher.await;
import static com.vellafen.stub.AppLauncher.awaitStarted;
import static com.vellafen.stub.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.vellafen.stub.ApiServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		ApiServer.start();
	}

	private MainActivity main() throws Exception {
		return (MainActivity) launch(new Intent(app, MainActivity.class));
	}

	private static Thread updateThread(MainActivity activity) throws Exception {
		// The field is read by name, so renaming updateThread in MainActivity breaks these tests.
		Field field = MainActivity.class.getDeclaredField("updateThread");
		field.setAccessible(true);
		return (Thread) field.get(activity);
	}

	/** Lets the version check finish and shows what it posted. */
	private AlertDialog updatePrompt(MainActivity activity) throws Exception {
		// Joining waits for the check's network call, and idling then runs what it posted to the
		// UI thread.
		updateThread(activity).join(5000);
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A ProgressDialog may also be showing, so the first other dialog is taken as the
			// prompt. Null means no prompt was shown.
			if (!(dialog instanceof ProgressDialog)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void splashOpensMainAndCloses() throws Exception {
		// Starting through the launcher intent checks that the manifest's launcher entry is the
		// splash screen.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = (SplashActivity) launch(start);
		Intent next = awaitStarted(5000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		await(splash::isFinishing, 1000);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tabsTurnPagesAndPagesSelectTabs() throws Exception {
		MainActivity activity = main();
		ActionBar bar = activity.getSupportActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, bar.getTabCount());
		assertEquals("Countries", bar.getTabAt(0).getText());
		assertEquals("Categories", bar.getTabAt(1).getText());
		// Checks both directions: selecting a tab moves the pager, and moving the pager selects
		// the tab.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
		// MainActivity also writes an ad unit id under pubid in the default preferences. The write
		// is asynchronous, hence the wait.
		await(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("pubid"), 5000);
		assertEquals("ca-app-pub-0000000000000000/0000000000",
				PreferenceManager.getDefaultSharedPreferences(app).getString("pubid", null));
	}

	@Test
	public void higherVersionPromptsAndYesOpensUpdatePage() throws Exception {
		// With the installed version code of 1, the check finds a newer version and shows the
		// prompt.
		AlertDialog prompt = updatePrompt(main());
		assertEquals("Update Available", shadowOf(prompt).getTitle());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The update page address carries the package name and the installed version code.
		assertEquals("http://tv-updates.example/envato/live_tv/update.php?id=com.vellafen.android&version=1",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void sameVersionDoesNotPromptAndNoCheckWithinTenMinutes() throws Exception {
		// Raising the installed version code to 2 makes it equal to the served version, so no
		// prompt appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		assertNull(updatePrompt(main()));
		// The first start recorded its check, so a second start within ten minutes skips it.
		assertEquals(Thread.State.NEW, updateThread(main()).getState());
	}

	@Test
	public void menuOpensRatePageMoreAppsContactAndAbout() throws Exception {
		MainActivity activity = main();
		// Idles the looper so the options menu is created before its items are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).clickMenuItem(R.id.menu_rateapp);
		assertEquals("fb://page/100000000000000", shadowOf(activity).getNextStartedActivity().getDataString());
		// With no app for fb:// links, the page opens in a browser.
		String page = "https://www.facebook.com/pages/ExamplePage/100000000000000";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// With checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException. The rate item has to handle that and open the registered
		// https page instead.
		shadowOf(app).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.menu_rateapp);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
		// Checks are turned off again so the remaining items need no resolvers.
		shadowOf(app).checkActivities(false);
		shadowOf(activity).clickMenuItem(R.id.menu_moreapp);
		// More apps opens update.php on the API host, which differs from the host in the update
		// prompt.
		assertEquals("http://cdn.example/envato/live_tv/update.php?id=com.vellafen.android&version=1",
				shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.menu_contact);
		assertEquals("mailto:contact@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noNetworkOpensReloadWhichTriesAgain() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, MainActivity finishes and starts Reload instead of loading
		// lists.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = main();
		assertTrue(activity.isFinishing());
		Intent reload = shadowOf(activity).getNextStartedActivity();
		assertEquals(Reload.class.getName(), reload.getComponent().getClassName());
		Reload screen = (Reload) launch(reload);
		ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The retry button is found by position, as the second child of the layout root, so
		// reordering the reload layout breaks this test.
		layout.getChildAt(1).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
