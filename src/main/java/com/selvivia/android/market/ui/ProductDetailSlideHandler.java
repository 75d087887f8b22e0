/*
 * Drives the product banner's auto-slide. On message what 0, it advances currentAdPage, shows the
 * wrapped page in adViewPager and, if there is more than one image, schedules the next message
 * after 8000 ms. Other message codes are ignored.
 */
package com.selvivia.android.market.ui;

import android.os.Message;

import com.selvivia.android.market.util.MarketUtils;

class ProductDetailSlideHandler implements MarketUtils.MessageCallback
{
    final ProductDetailActivity activity;

    ProductDetailSlideHandler(ProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
            {
                activity.currentAdPage++; // 下一轮播需要先加一
                // The modulo wraps the ever-growing counter into a page index. For example,
                // counter 5 with 3 images selects page 2.
                int id = activity.currentAdPage % activity.adImages.size();
                activity.adViewPager.setCurrentItem(id);
                if (activity.adImages != null && activity.adImages.size() > 1)
                { activity.adHandler.sendEmptyMessageDelayed(0, 8000); }
                break;
            }
        }
    }
}
