/*
 * Returns the tapped sub-category to the calling activity as a RESULT_OK intent that carries its
 * id and name, then leaves through onBackPressed.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.Category;

class CategoryResultClickListener implements AdapterView.OnItemClickListener {
	final CategoryTabActivity activity;

	CategoryResultClickListener(CategoryTabActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Category category = (Category) this.activity.subCategories
				.get(position);
		Intent intent = new Intent();
		intent.putExtra("CategoryId", category.getCategoryId());
		intent.putExtra("Title", category.getCategoryName());
		// The keys CategoryId and Title must match what the caller
		// reads.
		this.activity.setResult(Activity.RESULT_OK, intent);
		// The result is set before leaving, so it is already in place when the activity finishes.
		this.activity.onBackPressed();
	}
}
