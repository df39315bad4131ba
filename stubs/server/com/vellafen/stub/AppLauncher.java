// The start: a stand-in for the Android launcher, which can't be had here. It starts the API
// stand-in, then runs the app under Robolectric as Android would: the manifest's LAUNCHER
// activity, the splash handing over to the main screen, and the lists loading. It prints what the
// main screen shows: its tabs and the rows of the list on the current page.
package com.vellafen.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.vellafen.android.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Starts the activity an intent names, as Android would, and lets its first frame run. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the app has started another activity, or the time is up. */
	public static Intent awaitStarted(long millis) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// Under Robolectric, startActivity only records the intent and creates nothing. The
			// screen the splash asks for therefore exists only once the caller passes this intent
			// to launch. On Android the system would start it without that step.
			next = shadowOf(app).getNextStartedActivity();
		}
		return next;
	}

	/** Runs the main looper until the condition holds, or the time is up. */
	public static void await(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the list has rows, or the time is up. */
	public static ListView awaitRows(final ListView list, long millis) throws Exception {
		await(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), millis);
		return list;
	}

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Application app = RuntimeEnvironment.getApplication();
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		SherlockFragmentActivity main = (SherlockFragmentActivity) launch(awaitStarted(5000));
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		Fragment page = main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
		ListView list = awaitRows((ListView) page.getView().findViewById(R.id.lsv_allphotos), 10000);

		System.out.println("== " + main.getTitle() + " ==");
		ActionBar bar = main.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println((i == bar.getSelectedNavigationIndex() ? "[*] " : "[ ] ") + bar.getTabAt(i).getText());
		}
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			TextView name = (TextView) rows.getView(i, null, list).findViewById(R.id.txt_allvideos_categty);
			System.out.println("  - " + name.getText());
		}
	}
}
