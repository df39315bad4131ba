/*
 * Shows the channels of one category as a searchable list, together with an interstitial ad.
 * onCreate either restores the selected category from the static SelectedCategory fields or saves
 * it to a private preferences file, so the screen still has a category when those fields are
 * empty. It then loads the ad with the stored unit id, sets the screen title, and starts
 * CategoryItemLoadTask with the category id in the feed query. Results go into channels, and
 * refreshList shows them through LatestAdapter. The ad is offered on every pause and resume once
 * it has loaded.
 */
package com.vellafen.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vellafen.list.LatestAdapter;
import com.vellafen.model.Channel;
import com.vellafen.utils.DataParser;
import com.vellafen.utils.SelectedCategory;
import com.vellafen.utils.RemoteApi;

import java.util.ArrayList;
import java.util.List;

public class CategoryItem extends SherlockActivity {

  ListView channelList;
  LatestAdapter categoryAdapter;
  List<Channel> channels;
  DataParser parser = new DataParser();
  ArrayList<String> titleList, idList, urlList, thumbnailList, numberList, categoryList, subtitleList;
  String[] titles, ids, urls, thumbnails, numbers, categories, subtitles;
  int queryLength = 0;
  private int categoryId;
  RemoteApi networkUtils;
  private InterstitialAd interstitialAd;
  Channel channel;

  /**
   * Replaces the adapter with one built over the current channels. Call it on the UI thread, after
   * onCreate has set channelList.
   */
  public final void refreshList() {
 	categoryAdapter = new LatestAdapter(this, channels);
 	  channelList.setAdapter(categoryAdapter);
}
  
  /**
   * The ad shows only after loading has finished; before that, or when no unit id was stored, this
   * does nothing.
   */
  private void showAd() {
	    if (interstitialAd.isLoaded()) {
	      interstitialAd.show();
	    }
	}
  
  public final void showMessage(String message) {
	  Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
	String id_cat = "category";
	SharedPreferences settings = getSharedPreferences(id_cat, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();	
    int colorTop = 0xFF333333;
	int colorBot = 0xFF131313;
	  GradientDrawable gd = new GradientDrawable(
			  GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorTop,
			  colorBot});
			  gd.setCornerRadius(0f);
			  getSupportActionBar().setBackgroundDrawable(gd);   
	// A null title counts as no current selection, so both values are read back from the file. A
	// non-null title is a fresh pick and is written out for later. When the file holds nothing,
	// the id falls back to 0 and the title to null.
	if (SelectedCategory.categoryTitle == null) {
			SelectedCategory.categoryId = settings.getInt("categoryid", 0);
			SelectedCategory.categoryTitle = settings.getString("categorytitle", null);
			} else {
		editor.putInt("categoryid", SelectedCategory.categoryId);
		editor.putString("categorytitle", SelectedCategory.categoryTitle);
		editor.commit();
			}    
	Log.e("CategoryItem", "CategoryItem CATEGORY_ID=" + SelectedCategory.categoryId);  
	Log.e("CategoryItem", "CategoryItem CATEGORY_TITLE=" + SelectedCategory.categoryTitle);
	
    setContentView(R.layout.category_item_grid);
    // Make the Admob ad.
    interstitialAd = new InterstitialAd(this);    
    // The unit id is saved under pubid by MainActivity's background fetch, so it exists only after
    // that fetch has succeeded at least once.
    String pubId = PreferenceManager
    .getDefaultSharedPreferences(this)
    .getString("pubid", null);
    Log.e("CategoryItem pubid", String.valueOf(pubId));
    // With no stored id the ad is left unloaded.
    if (pubId != null) {
      interstitialAd.setAdUnitId(pubId);
      // Begin loading your interstitial.
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);
    }
    
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(SelectedCategory.categoryTitle);
    // Gather view elements   
    channelList = (ListView) findViewById(R.id.lsv_cat_item);
    // The lists start empty so the load task can fill them; the arrays below are sized from them
    // and so have length zero.
    channels = new ArrayList();
    titleList = new ArrayList();
    idList = new ArrayList();
    thumbnailList = new ArrayList();
    urlList = new ArrayList();
    categoryList = new ArrayList();
    numberList = new ArrayList();
    subtitleList = new ArrayList();
    titles = new String[titleList.size()];
    ids = new String[idList.size()];
    urls = new String[urlList.size()];
    thumbnails = new String[thumbnailList.size()];
    numbers = new String[numberList.size()];
    categories = new String[categoryList.size()];
    subtitles = new String[subtitleList.size()];
    // Instantiate the network utilities class
    networkUtils = new RemoteApi(getApplicationContext());
    // With a network, the load task gets the feed address with the id appended, e.g. cat_id=7 for
    // category 7. Without one, Reload opens and this screen closes.
    if (RemoteApi.isNetworkAvailable(this))
    new CategoryItemLoadTask(this).execute(new String[] {"http://cdn.example/envato/live_tv/api.olweb5.php?cat_id="+SelectedCategory.categoryId});
    else { 
        Intent intent = new Intent(getApplicationContext(), Reload.class);
        startActivity(intent);
        finish();
        }

    // This listener is set on the no-network path too, after finish has already been called.
    channelList.setOnItemClickListener(new CategoryItemClickListener(this));
  }
  
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getSupportMenuInflater().inflate(R.menu.menu_search, menu);

    SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

    // Expand/Collapse listener
    menu.findItem(R.id.search).setOnActionExpandListener(new CategoryItemCollapseListener(this, searchView));

    // Defines the focus listener for the expandable search view.
    searchView.setOnQueryTextFocusChangeListener(new CategoryItemFocusListener(this, searchView));
    // Sets the query listener for the query text field
    searchView.setOnQueryTextListener(new CategoryItemQueryListener(this));

    return super.onCreateOptionsMenu(menu);
  }
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    switch (item.getItemId()) {
      //Respond to the action bar's Up/Home button
      case android.R.id.home:
        onBackPressed();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }
  
  @Override
  public void onPause()
  {
      super.onPause();
      Log.e("CategoryItem", "CategoryItem onPause");
      // Both pausing and resuming try the ad, so it can show when the user leaves or returns.
      showAd();
  }
  
  @Override
  public void onResume() {
      super.onResume();
      Log.e("CategoryItem", "CategoryItem onResume");
      showAd();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
  }
}
