/*
 * Runnable posted to the UI thread that puts a loaded bitmap into its target ImageView, but does
 * nothing if the view has since been given another URL or the bitmap is null.
 */
package com.vellafen.imageloader;

import android.graphics.Bitmap;

/**
 * Helper for register background in ui thread , for ImageView
 *
 */
final class BitmapDisplayer implements Runnable
{
  Bitmap bitmap;
  PhotoToLoad photoToLoad;
  final ImageLoader imageLoader;
  
  public BitmapDisplayer(ImageLoader paramImageLoader, Bitmap paramBitmap, PhotoToLoad paramPhotoToLoad)
  {
    imageLoader = paramImageLoader;
    bitmap = paramBitmap;
    photoToLoad = paramPhotoToLoad;
  }
  
  @Override
  public final void run()
  {
    if (imageLoader.imageViewReused(photoToLoad)) {
      return;
    }
    if (bitmap != null) {
      photoToLoad.imageView.setImageBitmap(bitmap);
    }
  }
}
