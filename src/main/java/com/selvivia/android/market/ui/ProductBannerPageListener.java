/*
 * Keeps ProductDetailActivity's banner state in step with the pager. When a page is selected, it
 * records the position as currentAdPage, sets the title text to empty, marks the matching dot as
 * pressed and the others as normal, and restarts the 8000 ms auto-slide message on adHandler.
 * Scroll callbacks do nothing.
 */
package com.selvivia.android.market.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selvivia.android.market.R;

class ProductBannerPageListener implements ViewPager.OnPageChangeListener
{
    final ProductDetailActivity activity;

    ProductBannerPageListener(ProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // ProductDetailSlideHandler increments currentAdPage for the next slide, so a manual swipe
        // changes where auto-slide continues from.
        activity.currentAdPage = position;

        String text = "";

        if (!TextUtils.isEmpty(text))
            activity.adTitleText.setText(text);
        else
            activity.adTitleText.setText(text);

        // Each pass removes pending what-0 messages before sending one, so only one timer from
        // this loop remains. With no dot views, the loop does not run and no timer is restarted.
        for (int i = 0; i < activity.dotViews.size(); i++)
        {
            activity.currentAdPage = position;
            if (position == i)
                ((ImageView) activity.dotViews.get(i)).setBackgroundResource(R.drawable.dot_pressed);
            else
                ((ImageView) activity.dotViews.get(i)).setBackgroundResource(R.drawable.dot_normal);
            activity.adHandler.removeMessages(0);
            activity.adHandler.sendEmptyMessageDelayed(0, 8000);
        }
    }
}
