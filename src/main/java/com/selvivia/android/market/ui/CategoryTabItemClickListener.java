/*
 * Fills the second category panel with the sub-categories of the tapped top-level category, then
 * shows that panel and marks the item as selected.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.Category;

class CategoryTabItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryTabActivity activity;

	CategoryTabItemClickListener(CategoryTabActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The click is ignored while a touch is in progress, when either list is null, when the
		// position is past the end of topCategories, or when that category has no sub-categories.
		// As a result, this path never opens the panel empty.
		if ((this.activity.isTouching)
				|| (this.activity.subCategories == null)
				|| (this.activity.topCategories == null)
				|| (this.activity.topCategories.size() - 1 < position)
				|| (((Category) this.activity.topCategories.get(position))
						.getSubCategoryList() == null)
				|| (((Category) this.activity.topCategories.get(position))
						.getSubCategoryList().size() == 0))
			return;
		this.activity.subCategories
				.clear();
		this.activity.subCategories.addAll(((Category) this.activity.topCategories
				.get(position)).getSubCategoryList());
		this.activity.adapterTwo.notifyDataSetChanged();
		this.activity.showSecondPanel(position);
		this.activity.selectItem(position);
	}
}
