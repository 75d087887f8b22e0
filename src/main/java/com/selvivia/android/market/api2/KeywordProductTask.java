/*
 * Paged product search. The keyword string stays fixed, and each page request passes it to
 * getProductListByKey together with the page and page size supplied by PagedApiTask.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductListWrapper;

class KeywordProductTask extends PagedApiTask {
    final MarketRequestManager owner;
    /**
     * Held for the task's lifetime, so every later page repeats the same search.
     */
    private final String keywords;


    KeywordProductTask(MarketRequestManager owner, Activity activity, Callback callback, String keywords) {
        super(activity, callback);
        this.owner = owner;
        this.keywords = keywords;
    }


    @Override
    public Object runPageInBackground(int page, int pageSize) {
        return fetchPage(page, pageSize);
    }

    public ProductListWrapper fetchPage(int page, int pageSize) {
        return owner.dataSource.getProductListByKey(keywords, page, pageSize);
    }
}
