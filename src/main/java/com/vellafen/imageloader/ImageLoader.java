package com.vellafen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.vellafen.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fills ImageViews from the memory cache, or else on a pool thread from the file cache or the
 * network.
 */
public final class ImageLoader
{
  MemoryCache memoryCache = new MemoryCache();
  FileCache fileCache;
  /**
   * Maps each view to the URL it asked for last. Weak keys let discarded views be collected, and
   * the synchronized wrapper covers the pool threads.
   */
  private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
  ExecutorService executor;
  final int stubResId = R.drawable.appicon;
  
  public ImageLoader(Context context)
  {
    fileCache = new FileCache(context);
    // At most five loads run at once; further requests wait in the pool's queue.
    executor = Executors.newFixedThreadPool(5);
  }
  
  /**
   * Reads only the bounds first, then decodes with a power-of-two sample size. Returns null if the
   * file does not exist or cannot be read.
   */
  private static Bitmap decodeFile(File paramFile)
  {
    try
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = true;
      FileInputStream boundsStream = new FileInputStream(paramFile);
      BitmapFactory.decodeStream(boundsStream, null, localOptions);
      boundsStream.close();
      int requiredSize = 150;
      int scale = 1;
      int width = localOptions.outWidth;
      int height = localOptions.outHeight;
      // Halves while both halves stay at least 150. For 1000x700: 500x350, then 250x175, then 125
      // is below 150, so the scale is 4.
      while ((width / 2 >= requiredSize) && (height / 2 >= requiredSize))
      {
        width /= 2;
        height /= 2;
        scale *= 2;
      }
      BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
      localOptions2.inSampleSize = scale;
      FileInputStream imageStream = new FileInputStream(paramFile);
      Bitmap localBitmap = BitmapFactory.decodeStream(imageStream, null, localOptions2);
      imageStream.close();
      return localBitmap;
    }
    catch (IOException localIOException) {}
    return null;
  }
  
  /**
   * Uses the file cache when that file decodes; otherwise downloads into it and decodes the copy.
   * Returns null on any failure.
   */
  Bitmap getBitmap(String paramString)
  {
    File localFile = fileCache.fileFor(paramString);
    Bitmap localBitmap = decodeFile(localFile);
    if (localBitmap != null) {
      return localBitmap;
    }
    try
    {
      // Connect and read each time out after 30 seconds.
      HttpURLConnection connection = (HttpURLConnection)new URL(paramString).openConnection();
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(30000);
      connection.setInstanceFollowRedirects(true);
      InputStream localInputStream = connection.getInputStream();
      FileOutputStream fileOutput = new FileOutputStream(localFile);
      Utils.copyStream(localInputStream, fileOutput);
      fileOutput.close();
      localBitmap = decodeFile(localFile);
      return localBitmap;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * set background image and fill ImageView , if it is exist at MemoryCache
   * or provide task for loading
   * @param paramString is URL address for files
   * @param paramImageView is reference to background for fill
   */
  public final void displayImage(String paramString, ImageView paramImageView)
  {
    // The request is recorded before the caches are checked, so an older pending load for this
    // view sees it has been replaced.
    imageViews.put(paramImageView, paramString);
    
    Bitmap localBitmap = memoryCache.get(paramString);
    if (localBitmap != null)
    {
      paramImageView.setImageBitmap(localBitmap);
      return;
    }
    PhotoToLoad localPhotoToLoad = new PhotoToLoad(this, paramString, paramImageView);
    executor.submit(new PhotosLoader(this, localPhotoToLoad));
    // The app icon stays as a placeholder until the background load sets the real image.
    paramImageView.setImageResource(stubResId);
  }
  
  /**
   * check if the imageView has been given another URL in the meantime
   * @param localPhotoToLoad
   * @return true if the view has no URL or another URL, false if it still wants this one
   */
  final boolean imageViewReused(PhotoToLoad localPhotoToLoad)
  {
    String str = imageViews.get(localPhotoToLoad.imageView);
    // Also true once the view's entry has left the weak map.
    return (str == null) || (!str.equals(localPhotoToLoad.url));
  }
}
