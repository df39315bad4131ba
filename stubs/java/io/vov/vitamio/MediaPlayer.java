// Stand-in for Vitamio's player, a native video renderer that can't be had here: only the
// listener types that VideoView reports through.
package io.vov.vitamio;

public final class MediaPlayer {

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}
}
