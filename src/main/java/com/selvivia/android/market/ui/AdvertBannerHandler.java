/*
 * Drives the home advertisement carousel from Handler messages. A message with what 0 moves
 * FragmentNavHome.adPager one page on and schedules the next move. Other message codes are
 * ignored.
 */
package com.selvivia.android.market.ui;

import android.os.Message;

import com.selvivia.android.market.util.MarketUtils;

class AdvertBannerHandler implements MarketUtils.MessageCallback {

    final FragmentNavHome home;

    AdvertBannerHandler(FragmentNavHome home) {
        this.home = home;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 0:
                // currentPage only ever grows and is wrapped here: with 3 ads and currentPage 4 it
                // becomes 5, and 5 % 3 shows page 2.
                if (home.advertisements.size() >= 1) {
                    home.currentPage += 1;
                    int currentPagePosition = home.currentPage % home.advertisements.size();
                    home.adPager.setCurrentItem(currentPagePosition);
                    // The next tick is posted only when more than one ad exists, after that ad's
                    // duration in seconds converted to milliseconds. With a single ad the rotation
                    // stops after this move.
                    if (home.advertisements != null && home.advertisements.size() > 1) {
                        home. adHandler.sendEmptyMessageDelayed(0, home.advertisements.get(currentPagePosition).getDurationTime() * 1000);
                    }
                }
                break;
            default:
                break;
        }
    }
}
