/*
 * List adapter that shows each Category as a row with its name and a thumbnail. Rows are inflated
 * once and reused through an AllChannelHolder kept in the view tag. The thumbnail URL is a fixed
 * base plus the category's image path, handed to this adapter's own ImageLoader, which shows a
 * stub and fills the image later.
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
import com.vellafen.model.Category;

import java.util.List;

public final class AllChannelAdapter extends ArrayAdapter
{
  private Activity activity;
  private int layoutResId;
  private List items;
  private Category category;
  public ImageLoader imageLoader;
  
  public AllChannelAdapter(Activity paramActivity, List paramList)
  {
    super(paramActivity, R.layout.allchannel_lsv_item, paramList);
    activity = paramActivity;
    layoutResId = R.layout.allchannel_lsv_item;
    items = paramList;
    imageLoader=new ImageLoader(activity);
  }
  
  @Override
  public final View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    AllChannelHolder localAllChannelHolder;
    View localView = paramView;
    // A null convertView means no recycled row is available, so a new one is inflated and tagged
    // with a holder; otherwise the holder tagged earlier is reused.
    if (localView == null) {
      localView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
      localAllChannelHolder = new AllChannelHolder(this);
      localView.setTag(localAllChannelHolder);
    } else {
      localAllChannelHolder = (AllChannelHolder)localView.getTag();
    }
    // position + 1 <= size is the same as position < size: with 3 items, position 3 fails and the
    // row is returned unfilled.
    if ((items != null) && (position + 1 <= items.size()))
    {
      category = (Category)items.get(position);
      
       //Category name view
       localAllChannelHolder.title = ((TextView)localView.findViewById(R.id.txt_allvideos_categty));
       
       //Category thumbnail view
       localAllChannelHolder.thumbnail = ((ImageView)localView.findViewById(R.id.img_cat));

		localAllChannelHolder.title.setText(category.getName().toString());
		// displayImage records this URL for the ImageView first, so a pending load for the view's
		// previous URL is dropped when it finishes.
		imageLoader.displayImage("http://media.example/envato/live_tv/images/thumbs/"+category.getImageUrl().toString(), localAllChannelHolder.thumbnail);

    }
    return localView;
  }
}
