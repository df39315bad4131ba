package com.vellafen.imageloader;

import static com.vellafen.stub.AppLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.vellafen.stub.ApiServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		loader.displayImage(THUMBS + "toronto.png", row);
		loader.displayImage(THUMBS + "rio.png", row);
		loader.executor.shutdown();
		loader.executor.awaitTermination(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(rio, centre(row));
	}
}
