/*
 * Opens the CategoryItem screen for the tapped row of the AllCountries list, first storing that
 * category's id and name in SelectedCategory's static fields.
 */
package com.vellafen.android;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.vellafen.utils.SelectedCategory;

final class AllCountriesClickListener implements
			AdapterView.OnItemClickListener {

		final AllCountries countries;

		AllCountriesClickListener(final AllCountries countries) {

			this.countries = countries;
		}

		@Override
		public final void onItemClick(final AdapterView<?> parent, final View v,
				final int position, final long id) {

			// The position indexes the current categories list, which the search listener may have
			// rebuilt, so a tap in a filtered list picks the filtered entry.
			countries.category = countries.categories.get(position);

			SelectedCategory.categoryId = countries.category.getCategoryId();
			Log.e("cat_id", SelectedCategory.categoryId + "");
			SelectedCategory.categoryTitle = countries.category.getName();
			Intent intent = new Intent(countries.getActivity(), CategoryItem.class);
			countries.startActivity(intent);

		}
	}
