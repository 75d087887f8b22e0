/*
 * Keeps the introduction pager's dot indicators and its final button in step with the selected
 * page, and leaves the scroll callbacks empty.
 */
package com.selvivia.android.market.ui.launch;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selvivia.android.market.R;

class IntroducePageListener implements ViewPager.OnPageChangeListener {
    final IntroduceActivity introduceActivity;

    IntroducePageListener(IntroduceActivity introduceactivity) {
        introduceActivity = introduceactivity;
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Each indicator is looked up by the tag "page" plus its index, so every child of the group
     * must be tagged "page0" to "pageN-1" in order.
     */
    public void onPageSelected(int position) {
        int pageSize = introduceActivity.pageIndicatorGroup.getChildCount();
        for(int p=0; p<pageSize; p++) {
            ImageView indicator = (ImageView) introduceActivity.pageIndicatorGroup.findViewWithTag("page"+p);
            if(position==p)
                indicator.setImageResource(R.drawable.dot_pressed);
            else
                indicator.setImageResource(R.drawable.dot_normal);
        }
        // The button appears only on the last image (with four images, at position 3) and fades in
        // with common_fade. Going back to an earlier page does not hide it again.
        if(position == introduceActivity.pageImages.size()-1) {
            introduceActivity.introduceButton.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(introduceActivity.activity, R.anim.common_fade);
            introduceActivity.introduceButton.setAnimation(fadeInAnimation);
            fadeInAnimation.start();
        }
    }
}
