/*
 * Tests the image loader's concurrency and resource use. A reused ImageView must end up showing
 * its latest image, repeated decodes of a cached file must not leak descriptors, and MemoryCache
 * must keep every entry that several threads store at once.
 */
package com.vellafen.imageloader;

import static com.vellafen.stub.AppLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.vellafen.stub.ApiServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static final String THUMBS = "http://media.example/envato/live_tv/images/thumbs/";

	private static int centre(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(24, 24);
	}

	@Test
	public void reusedRowKeepsItsNewImage() throws Exception {
		ApiServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = new ImageLoader(activity);
		int rio = BitmapFactory.decodeFile("stubs/thumbs/rio.png").getPixel(24, 24);
		ImageView earlier = new ImageView(activity);
		loader.displayImage(THUMBS + "rio.png", earlier);
		await(() -> centre(earlier) == rio, 5000);
		// The row is rebound to a cached image before its first load has run.
		ImageView row = new ImageView(activity);
		// The toronto load is queued first. When the row is rebound to rio, which is already
		// cached, the stale toronto load must not overwrite it later.
		loader.displayImage(THUMBS + "toronto.png", row);
		loader.displayImage(THUMBS + "rio.png", row);
		// Shutting down and awaiting the executor lets every queued load run, and idling the main
		// looper then applies the bitmaps they posted.
		loader.executor.shutdown();
		loader.executor.awaitTermination(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(rio, centre(row));
	}

	@Test
	public void decodingTheCachedFileLeavesNoFileOpen() throws Exception {
		ApiServer.start();
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
		loader.getBitmap(THUMBS + "canada.png");
		// Counts this process's open descriptors through /proc/self/fd, which is found on Linux.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			loader.getBitmap(THUMBS + "canada.png");
		}
		// Each decode opens the file twice; 20 leaking decodes would hold 40 more.
		assertTrue(new File("/proc/self/fd").list().length - open < 10);
	}

	@Test
	public void memoryCacheKeepsWhatThePoolThreadsStoreAtOnce() throws Exception {
		MemoryCache cache = new MemoryCache();
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Five threads each store 100000 distinct keys at the same time. Every entry must still be
		// readable afterwards, so no put may be lost to a race or evicted.
		Thread[] pool = new Thread[5];
		for (int t = 0; t < pool.length; t++) {
			String prefix = "http://media.example/" + t + "/";
			pool[t] = new Thread(() -> {
				for (int i = 0; i < 100000; i++) {
					cache.put(prefix + i, bitmap);
				}
			});
			pool[t].start();
		}
		for (Thread thread : pool) {
			thread.join();
		}
		for (int t = 0; t < pool.length; t++) {
			for (int i = 0; i < 100000; i++) {
				assertEquals(bitmap, cache.get("http://media.example/" + t + "/" + i));
			}
		}
	}
}
