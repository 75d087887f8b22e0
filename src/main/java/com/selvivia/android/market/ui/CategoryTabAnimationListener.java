/*
 * Restyles the first category column once an animation ends. Start and repeat events are ignored.
 */
package com.selvivia.android.market.ui;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.selvivia.android.market.R;

class CategoryTabAnimationListener implements Animation.AnimationListener {
	final CategoryTabActivity activity;

	CategoryTabAnimationListener(CategoryTabActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		this.activity.setImagesVisible(false);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.layoutOne
				.getLayoutParams();
		// The first column is narrowed to 40% of the screen width, so a 1080px screen gives a
		// 432px column.
		layoutParams.width = ((int) (this.activity.screenWidth * 0.4D));
		this.activity.layoutOne.setLayoutParams(layoutParams);
		this.activity.layoutOne.setBackgroundDrawable(this.activity
				.getResources().getDrawable(R.drawable.list_sort_bg));
		// A divider height of 0 removes the row separators from the first list in this narrowed
		// state.
		this.activity.listOne.setDividerHeight(0);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
