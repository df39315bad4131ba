/*
 * Keeps a row's picture, title and category views so that a recycled row can be filled again.
 */
package com.vellafen.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class LatestHolder
{
  public ImageView picture;
  public TextView text;
  public TextView category;
  
  final LatestAdapter adapter;
  
  public LatestHolder(LatestAdapter paramListAdapter)
  {
    adapter = paramListAdapter;
  }
}
