/*
 * Works like the channel tab but for countries. onCreateView shows a long toast and inflates the
 * shared channel layout. When the network is up it starts AllCountriesLoadTask on the feed address
 * with a countries query parameter; otherwise it opens Reload and finishes the host activity.
 * Results are placed in the categories field and shown through AllChannelAdapter by refreshList.
 * The AllCountries listeners receive this fragment so they can search, collapse and handle taps.
 */
package com.vellafen.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.widget.SearchView;
import com.vellafen.list.AllChannelAdapter;
import com.vellafen.model.Category;
import com.vellafen.utils.DataParser;
import com.vellafen.utils.RemoteApi;

import java.util.ArrayList;
import java.util.List;

public class AllCountries extends SherlockFragment {

  ListView countryList;
  AllChannelAdapter countryAdapter;
  List<Category> categories;
  DataParser parser = new DataParser();
  ArrayList<String> nameList, idList, imageList;
  String[] names, ids, images;
  int queryLength = 0;
  Category category;

  /**
   * Builds a fresh adapter from categories on every call, so the list shows whatever is in that
   * field at that moment. It needs countryList, so it must not run before onCreateView.
   */
  public final void refreshList() {
	  	countryAdapter = new AllChannelAdapter(getActivity(),this.categories);
	  	countryList.setAdapter(countryAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Adds this fragment to the host's options menu; onCreateOptionsMenu depends on it.
    setHasOptionsMenu(true);
  }

  /**
   * Responsible for displaying the search icon.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_search, menu);

    SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

    // Expand/Collapse listener
    menu.findItem(R.id.search).setOnActionExpandListener(new AllCountriesCollapseListener(this, searchView));

    // Defines the focus listener for the expandable search view.
    searchView.setOnQueryTextFocusChangeListener(new AllCountriesFocusListener(this, searchView));
    // Sets the query listener for the query text field
    searchView.setOnQueryTextListener(new AllCountriesQueryListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toast.makeText(getActivity(), "Visit: http://www.portal.example", Toast.LENGTH_LONG).show();
    // Inflate the layout
    View layout = inflater.inflate(R.layout.fragment_allchannel, container, false);
    // Gather view elements
    countryList = (ListView)layout.findViewById(R.id.lsv_allphotos);       
    this.categories = new ArrayList();
    
    this.nameList = new ArrayList();
    this.imageList = new ArrayList();
    this.idList = new ArrayList();

    // All three arrays start at length zero because their lists were just created empty.
    names = new String[nameList.size()];
    ids = new String[idList.size()];
    images = new String[imageList.size()];

    countryList.setOnItemClickListener( new AllCountriesClickListener(this));
    if (RemoteApi.isNetworkAvailable(getActivity()))
    new AllCountriesLoadTask(this).execute(new String[] {"http://cdn.example/envato/live_tv/api.olweb5.php?countries=10"});
    else { Intent intent = new Intent(getActivity(), Reload.class);
    startActivity(intent);
    // Ends the whole host activity, not just this tab, so only Reload remains on screen.
    getActivity().finish();
    }
    return layout;
  }

@Override
public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
}
}
