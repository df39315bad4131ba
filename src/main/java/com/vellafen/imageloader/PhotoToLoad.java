package com.vellafen.imageloader;

import android.widget.ImageView;

/**
 *  URL and target ImageView of a pending load
 *
 */
final class PhotoToLoad
{
  public String url;
  public ImageView imageView;
  
  final ImageLoader imageLoader;
  
  /**
   * One pending request. It is displayed only while url still matches the view's entry in
   * imageViews.
   */
  public PhotoToLoad(ImageLoader paramImageLoader, String paramString, ImageView paramImageView)
  {
    imageLoader = paramImageLoader;
    url = paramString;
    imageView = paramImageView;
  }
}
