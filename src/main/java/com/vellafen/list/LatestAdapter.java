/*
 * List adapter that shows each Channel as a row with a thumbnail, title and category name. Rows
 * are reused through a LatestHolder stored in the view tag. Thumbnails load asynchronously through
 * this adapter's own ImageLoader, using a fixed base URL plus the channel's thumbnail path.
 */
package com.vellafen.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellafen.android.R;
import com.vellafen.imageloader.ImageLoader;
import com.vellafen.model.Channel;

import java.util.List;

public final class LatestAdapter extends ArrayAdapter
{
  private Activity activity;
  private int layoutResId;
  private List items;
  private Channel channel;
  public ImageLoader imageLoader;
  
  public LatestAdapter(Activity paramActivity, List paramList)
  {
    super(paramActivity, R.layout.latest_lsv_item, paramList);
    activity = paramActivity;
    layoutResId = R.layout.latest_lsv_item;
    items = paramList;
    imageLoader=new ImageLoader(activity);
  }
  
  @Override
  public final View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    LatestHolder localLatestHolder;
    View localView = paramView;
    // With no recycled row a new one is inflated and given a holder; otherwise the holder stored
    // in the tag is taken back.
    if (localView == null) {
      localView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
      localLatestHolder = new LatestHolder(this);
      localView.setTag(localLatestHolder);
    } else {
      localLatestHolder = (LatestHolder)localView.getTag();
    }
    // Holds only for position < size, e.g. position 4 in a list of 4 fails, and the row is
    // returned unfilled.
    if ((items != null) && (position + 1 <= items.size()))
    {
        channel = (Channel) items.get(position);

	    //Set ChannelThumb
	    localLatestHolder.picture = ((ImageView)localView.findViewById(R.id.picture));
	    localLatestHolder.text = ((TextView)localView.findViewById(R.id.text));
	    localLatestHolder.category = ((TextView)localView.findViewById(R.id.text_category));
   	   
    	   // displayImage first maps this ImageView to the new URL, so a pending load started for
    	   // the recycled view's old URL sees the mismatch and is not shown.
    	   imageLoader.displayImage("http://media.example/envato/live_tv/images/thumbs/"+channel.getThumbnailUrl().toString(), localLatestHolder.picture);
    	   //Set Channel Name
    	   localLatestHolder.text.setText(channel.getTitle().toString());
    	   //Set Category Title
    	   localLatestHolder.category.setText(channel.getCategory().toString());
    }
    return localView;
  }
}
