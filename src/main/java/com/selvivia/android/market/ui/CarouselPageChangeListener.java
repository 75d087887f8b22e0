/*
 * Keeps the product carousel's state in step with the page the user lands on: the current page,
 * the title text, the dot indicators and the auto-scroll timer.
 */
package com.selvivia.android.market.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selvivia.android.market.R;

class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    final MineCommunityFreshDetailActivity activity;

    CarouselPageChangeListener(final MineCommunityFreshDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // desc is empty here, so the title is cleared on every selection.
        String desc = "";
        if (!TextUtils.isEmpty(desc)) {
            activity. titleView.setText(desc);
        } else {
            activity.  titleView.setText("");
        }
        // Dot i gets the pressed drawable only when i equals the selected position; the others
        // revert to normal.
        for (int i = 0; i < activity.dotViews.size(); i++) {
            activity.currentPage = position;
            if (position == i) {
                ( (ImageView) activity. dotViews.get(i))
                        .setBackgroundResource(R.drawable.dot_pressed);
            } else {
                ( (ImageView) activity. dotViews.get(i))
                        .setBackgroundResource(R.drawable.dot_normal);
            }
            // Removing pending message 0 before posting leaves one advance queued, so a manual
            // swipe restarts the 8000 ms wait.
            activity.   autoScrollHandler.removeMessages(0);
            activity.autoScrollHandler.sendEmptyMessageDelayed(0, 8000);
        }
    }
}
