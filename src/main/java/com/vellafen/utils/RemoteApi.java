/*
 * Wraps connectivity checks and text fetches: isNetworkAvailable is true only with an active,
 * connected network, and getJson returns HttpFetcher's raw page text without parsing it.
 */
package com.vellafen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellafen.scraper.HttpFetcher;

/**
 * Network checks and plain text requests for the list screens.
 */
public final class RemoteApi
{
  /**
   * The context is not kept, and every method is static.
   */
  public RemoteApi(Context context)
  {
  }

  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    // A null active network, as when there is no connection at all, gives false rather than
    // throwing.
    return (localNetworkInfo != null) && (localNetworkInfo.isConnected());
  }

  /**
   * The page's text, or null on failure.
   */
  public static String getJson(String url)
  {
    return new HttpFetcher().fetch(url, url);
  }
}
