/*
 * Handles the refresh button of CategoryTabActivity; a click only calls the activity's reset.
 */
package com.selvivia.android.market.ui;

import android.view.View;

class CategoryTabRefreshClickListener implements View.OnClickListener {
	final CategoryTabActivity activity;

	CategoryTabRefreshClickListener(CategoryTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.reset();
	}
}
