/*
 * Opens the product list for the tapped top-level category and passes along the shared static
 * sub-category list.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.Category;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategaryActivity activity;

	CategoryItemClickListener(CategaryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(final AdapterView<?> adapter, View v, int position,
			long id) {
		// The list position is shifted down by one, so position 1 reads index 0 of topCategories.
		Category category = (Category) CategaryActivity.topCategories
				.get(position - 1);
		if (category != null) {
			CategoryProductListActivity.startWithCategories(this.activity.activity, category.getCategoryId(), category.getCategoryName(), CategaryActivity.subCategories);
		}
	}
}
