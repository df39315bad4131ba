/*
 * Holds the name and thumbnail views of one row so that a recycled row can be filled again.
 */
package com.vellafen.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class AllChannelHolder
{
  public TextView title;
  public ImageView thumbnail;
  
  final AllChannelAdapter adapter;
  
  public AllChannelHolder(AllChannelAdapter paramAllChannelAdapter)
  {
    adapter = paramAllChannelAdapter;
  }
}
