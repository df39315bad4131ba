// Stand-in for Vitamio's VideoView, a native video renderer that can't be had here. It decodes
// nothing and draws no picture: setVideoURI only opens the address off the UI thread, then reports
// prepared when it answers and an error when it does not, on the UI thread.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class VideoView extends View {

	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnPreparedListener preparedListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The headers are ignored and the probe sends none, while Vitamio passes them with its stream
	 * request.
	 */
	public void setVideoURI(final Uri uri, Map<String, String> headers) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				boolean answered;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					answered = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					connection.disconnect();
				} catch (Exception e) {
					answered = false;
				}
				final boolean prepared = answered;
				handler.post(new Runnable() {
					public void run() {
						if (prepared) {
							preparedListener.onPrepared(null);
						} else {
							errorListener.onError(null, 1, 0);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * The listener is dropped, so completion is never reported, unlike Vitamio, which calls it
	 * when playback ends.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setMediaController(MediaController controller) {
	}

	public void setVideoChroma(int chroma) {
	}

	public void setVolume(float left, float right) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}

	public void start() {
	}

	public void pause() {
	}

	public void stopPlayback() {
	}
}
