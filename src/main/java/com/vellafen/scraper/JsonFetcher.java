/*
 * Downloads the page by passing the same address as both arguments to HttpFetcher, then parses the
 * text as one JSON object. A parse failure is printed and becomes null, just as an empty answer
 * does.
 */
package com.vellafen.scraper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a page through HttpFetcher and reads it as a JSON object.
 */
public final class JsonFetcher
{
  /**
   * Returns null when nothing came back or the text is not a JSON object.
   */
  public static JSONObject fetch(String url)
  {
    String json = new HttpFetcher().fetch(url, url);
    if (json == null) {
      return null;
    }
    try
    {
      return new JSONObject(json);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return null;
  }
}
