/*
 * Pool task that loads one image off the UI thread. It skips the work if the view was rebound,
 * gets the bitmap from the loader's file cache or the network, stores it in the memory cache, then
 * hands it to a BitmapDisplayer on the view's activity.
 */
package com.vellafen.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

final class PhotosLoader implements Runnable
{
  PhotoToLoad photoToLoad;
  
  final ImageLoader imageLoader;
  
  PhotosLoader(ImageLoader paramImageLoader, PhotoToLoad paramPhotoToLoad)
  {
    imageLoader = paramImageLoader;
    photoToLoad = paramPhotoToLoad;
  }
  
  @Override
  public final void run()
  {
    if (imageLoader.imageViewReused(photoToLoad)) {
      return;
    }
    Bitmap localBitmap = imageLoader.getBitmap(photoToLoad.url);
    // A null result is stored too; get then returns null for it, so later requests try again.
    imageLoader.memoryCache.put(photoToLoad.url, localBitmap);
    // Checked again because the download can be slow, and the row's view may have been recycled
    // for another URL meanwhile.
    if (imageLoader.imageViewReused(photoToLoad)) {
      return;
    }
    BitmapDisplayer localBitmapDisplayer = new BitmapDisplayer(imageLoader, localBitmap, photoToLoad);
    Activity localActivity = (Activity)photoToLoad.imageView.getContext();
    localActivity.runOnUiThread(localBitmapDisplayer);
  }
}
