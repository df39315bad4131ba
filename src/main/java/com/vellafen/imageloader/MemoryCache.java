package com.vellafen.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryCache
{
  /**
   * Soft references let the collector free bitmaps under memory pressure. A cleared entry reads as
   * null, the same as a missing one. Both methods are synchronized, as the loader's pool threads
   * store while the UI thread reads.
   */
  private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
  
  public final synchronized Bitmap get(String url)
  {
    if (!cache.containsKey(url)) {
      return null;
    }
    SoftReference<Bitmap> reference = cache.get(url);
    return reference.get();
  }
  
  public final synchronized void put(String url, Bitmap bitmap)
  {
    cache.put(url, new SoftReference<Bitmap>(bitmap));
  }
}
