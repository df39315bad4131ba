/*
 * Chooses where downloaded images are stored: a LazyList folder on mounted external storage, or
 * else the app cache directory, which is created if it is absent.
 */
package com.vellafen.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileCache
{
  private File cacheDir;
  
  public FileCache(Context context)
  {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), "LazyList");
    } else {
      cacheDir = context.getCacheDir();
    }
    if (!cacheDir.exists()) {
        cacheDir.mkdirs();
    }
  }
  
  public final File fileFor(String url)
  {
    // The file name is the URL's hash code, so URLs with equal hash codes share one file.
    return new File(cacheDir, String.valueOf(url.hashCode()));
  }
}
