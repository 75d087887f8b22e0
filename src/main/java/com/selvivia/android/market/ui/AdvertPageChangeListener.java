/*
 * Keeps the home advertisement pager, its caption, its indicator dots and its auto-advance timer
 * in step with the page the user lands on. Only onPageSelected does any work.
 */
package com.selvivia.android.market.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.selvivia.android.market.R;

class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {

    final FragmentNavHome home;

    AdvertPageChangeListener(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Syncing currentPage lets AdvertBannerHandler continue from the page the user chose
        // rather than from its own count.
        home.currentPage = position;
        // The caption is the ad's content. An empty or null content clears the text so the
        // previous ad's caption does not linger.
        if (!TextUtils.isEmpty(home.advertisements.get(position).getContent())) {
            home.titleView.setText(home.advertisements.get(position).getContent());
        } else {
            home.titleView.setText("");
        }
        // Exactly one dot, the one whose index equals position, gets the pressed drawable. Each
        // pass also removes any pending message 0 and posts a new one, so after the loop a single
        // timer is pending. If dotViews is empty, no timer is posted at all.
        for (int i = 0; i < home.dotViews.size(); i++) {
            home.currentPage = position;
            if (position == i) {
                home.dotViews.get(i).setBackgroundResource(R.drawable.dot_pressed);
            } else {
                home.dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
            home.adHandler.removeMessages(0);
            // the selected advertisement decides how long it stays on screen
            home.adHandler.sendEmptyMessageDelayed(0, home.advertisements.get(position).getDurationTime() * 1000);
        }
    }
}
