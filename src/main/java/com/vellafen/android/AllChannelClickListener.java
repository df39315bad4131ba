/*
 * Opens the CategoryItem screen for the tapped category row of an AllChannelFragment list, first
 * publishing that category's id and name through SelectedCategory's static fields.
 */
package com.vellafen.android;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.vellafen.utils.SelectedCategory;

final class AllChannelClickListener implements
				AdapterView.OnItemClickListener {

			final AllChannelFragment fragment;

			AllChannelClickListener(final AllChannelFragment fragment) {

				this.fragment = fragment;
			}

			@Override
			public final void onItemClick(final AdapterView<?> parent, final View v,
					final int position, final long id) {

				// The position indexes the fragment's current categories list, which a search may
				// have rebuilt, so a row in a filtered list maps to the filtered entry.
				fragment.category = fragment.categories.get(position);

				SelectedCategory.categoryId = fragment.category.getCategoryId();
				Log.e("cat_id", SelectedCategory.categoryId + "");
				SelectedCategory.categoryTitle = fragment.category.getName();
				Intent intent = new Intent(fragment.getActivity(), CategoryItem.class);
				fragment.startActivity(intent);
			}
		}
