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
  private HashMap cache = new HashMap();
  
  public final synchronized Bitmap get2(String paramString)
  {
    if (!cache.containsKey(paramString)) {
      return null;
    }
    SoftReference localSoftReference = (SoftReference)cache.get(paramString);
    return (Bitmap)localSoftReference.get();
  }
  
  public final synchronized void put(String paramString, Bitmap paramBitmap)
  {
    cache.put(paramString, new SoftReference(paramBitmap));
  }
}
