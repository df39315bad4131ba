/*
 * Robolectric tests of the list screens, run against ApiServer. The two main-screen pages load
 * rows with names and thumbnails, and the action-bar search filters them. A row opens
 * CategoryItem, which takes its choice from SelectedCategory and keeps the last choice when those
 * fields are cleared. The helpers switch pages, wait for rows, read row texts through the adapter,
 * and reach the search item by reflection.
 */
package com.vellafen.android;

import static com.vellafen.stub.AppLauncher.await;
import static com.vellafen.stub.AppLauncher.awaitRows;
import static com.vellafen.stub.AppLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.vellafen.imageloader.FileCache;
import com.vellafen.stub.ApiServer;
import com.vellafen.utils.SelectedCategory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private static final String THUMBS = "http://media.example/envato/live_tv/images/thumbs/";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		ApiServer.start();
	}

	/** The loaded list on a page of the main screen. */
	private ListView page(MainActivity main, int position) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Switching the page posts work, so idling the main looper lets the fragment for that page
		// be created before it is looked up.
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		// The tag has the form FragmentPagerAdapter gives its pages, so page 0 is
		// android:switcher:<pager id>:0.
		View view = main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position).getView();
		// Waits up to ten seconds for the list's rows to load.
		return awaitRows((ListView) view.findViewById(R.id.lsv_allphotos), 10000);
	}

	private static List<String> texts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter instead of being read from the screen. Rows
			// out of view therefore count too, and filtering shows as soon as the adapter's count
			// changes.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static int centre(ImageView view) {
		// Compares the single pixel at (24, 24), so the images must be at least 25 pixels wide and
		// high.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(24, 24);
	}

	/** The search item of the menu the action bar shows. */
	private static MenuItem searchItem(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// ActionBarSherlock keeps its menu out of the public API. getSherlock must be declared on
		// the activity's direct superclass, and its mMenu field holds the inflated menu. Changing
		// the activity's superclass or the library breaks this lookup.
		Method sherlock = activity.getClass().getSuperclass().getDeclaredMethod("getSherlock");
		sherlock.setAccessible(true);
		Object bar = sherlock.invoke(activity);
		Field menu = bar.getClass().getDeclaredField("mMenu");
		menu.setAccessible(true);
		return ((Menu) menu.get(bar)).findItem(R.id.search);
	}

	private CategoryItem openCategory(int id, String title) throws Exception {
		// CategoryItem reads its choice from these static fields, so they must be set before
		// launch.
		SelectedCategory.categoryId = id;
		SelectedCategory.categoryTitle = title;
		CategoryItem screen = (CategoryItem) launch(new Intent(app, CategoryItem.class));
		awaitRows((ListView) screen.findViewById(R.id.lsv_cat_item), 10000);
		return screen;
	}

	@Test
	public void countriesShowNamesAndThumbnails() throws Exception {
		ListView list = page((MainActivity) launch(new Intent(app, MainActivity.class)), 0);
		// The row the list shows: a second row for the same image would load it twice at once, and the
		// loader's file cache can then be read while the other load writes it.
		ImageView thumbnail = (ImageView) list.getChildAt(1).findViewById(R.id.img_cat);
		// The expected pixel is decoded from the local copy under stubs/thumbs.
		int shape = BitmapFactory.decodeFile("stubs/thumbs/brazil.png").getPixel(24, 24);
		// Thumbnails load in the background, so the test waits until the row shows the decoded
		// image.
		await(() -> centre(thumbnail) == shape, 5000);
		assertEquals(shape, centre(thumbnail));
		assertEquals(Arrays.asList("Indonesia", "Brazil", "Canada"), texts(list, R.id.txt_allvideos_categty));
		// The download is also written to the file cache, keyed by its full address.
		assertTrue(new FileCache(app).fileFor(THUMBS + "brazil.png").isFile());
	}

	@Test
	public void categoriesShowNamesAndFilter() throws Exception {
		MainActivity main = (MainActivity) launch(new Intent(app, MainActivity.class));
		ListView list = page(main, 1);
		assertEquals(Arrays.asList("News", "Sports", "Music"), texts(list, R.id.txt_allvideos_categty));
		MenuItem item = searchItem(main);
		item.expandActionView();
		((SearchView) item.getActionView()).setQuery("mU", false);
		assertEquals(Arrays.asList("Music"), texts(list, R.id.txt_allvideos_categty));
		item.collapseActionView();
		// Collapsing the search clears the filter, and all three rows come back.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void searchFiltersByPrefixAndCollapseBringsAllBack() throws Exception {
		MainActivity main = (MainActivity) launch(new Intent(app, MainActivity.class));
		ListView list = page(main, 0);
		MenuItem item = searchItem(main);
		item.expandActionView();
		((SearchView) item.getActionView()).setQuery("b", false);
		assertEquals(Arrays.asList("Brazil"), texts(list, R.id.txt_allvideos_categty));
		item.collapseActionView();
		assertEquals(Arrays.asList("Indonesia", "Brazil", "Canada"), texts(list, R.id.txt_allvideos_categty));
	}

	@Test
	public void rowOpensItsCategoryWithChannels() throws Exception {
		ListView list = page((MainActivity) launch(new Intent(app, MainActivity.class)), 0);
		// Clicking row 0 only records the CategoryItem intent, so the test launches it by hand.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		CategoryItem screen = (CategoryItem) launch(shadowOf(app).getNextStartedActivity());
		ListView channels = awaitRows((ListView) screen.findViewById(R.id.lsv_cat_item), 10000);
		// The title and each channel's category label come from the chosen row, Indonesia.
		assertEquals("Indonesia", screen.getTitle());
		assertEquals(Arrays.asList("Jakarta Today"), texts(channels, R.id.text));
		assertEquals(Arrays.asList("Indonesia"), texts(channels, R.id.text_category));
	}

	@Test
	public void categoryIsReadBackFromPreferencesAfterRestart() throws Exception {
		// Opening a category once leaves id 2, Sports, as the last choice.
		openCategory(2, "Sports");
		// A restarted process has lost the static choice.
		CategoryItem screen = openCategory(0, null);
		// With id 0 and no title, the screen still shows Sports and its two channels, so it fell
		// back to the earlier choice.
		assertEquals("Sports", screen.getTitle());
		assertEquals(Arrays.asList("Stadium TV", "Arena Sports"),
				texts((ListView) screen.findViewById(R.id.lsv_cat_item), R.id.text));
	}

	@Test
	public void channelFilterIgnoresCaseSkipsShorterTitlesAndCollapseGivesAll() throws Exception {
		CategoryItem screen = openCategory(1, "News");
		ListView list = (ListView) screen.findViewById(R.id.lsv_cat_item);
		MenuItem item = searchItem(screen);
		item.expandActionView();
		SearchView search = (SearchView) item.getActionView();
		search.setQuery("N", false);
		// N matches both titles that start with n or N, whatever the case.
		assertEquals(Arrays.asList("Newsroom Live", "nightly Report"), texts(list, R.id.text));
		search.setQuery("Newsroom Live and more", false);
		// A query longer than any title matches nothing, even though it begins with a whole title.
		assertEquals(0, list.getAdapter().getCount());
		item.collapseActionView();
		// All five channels of category 1 return after collapse, where the filter had shown only
		// two.
		assertEquals(5, list.getAdapter().getCount());
	}
}
