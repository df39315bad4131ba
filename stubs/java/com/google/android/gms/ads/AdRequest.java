// Stand-in for the Google Play Services ad request, an ad service that can't be had here.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
