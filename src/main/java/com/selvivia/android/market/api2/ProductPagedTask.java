/*
 * Paged product list for one brand. The organization value stays fixed, and each
 * runPageInBackground call sends it to getProductListByBrand together with the page and page size
 * it receives.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductListWrapper;

class ProductPagedTask extends PagedApiTask {
    /**
     * The manager fills this from the id parameter of loadProductsByBrand. It is the same for
     * every page.
     */
    private final int organization;
    final MarketRequestManager owner;


    ProductPagedTask(MarketRequestManager owner, Activity activity, Callback callback, int organization) {
        super(activity, callback);
        this.owner = owner;
        this.organization = organization;
    }

    @Override
    public Object runPageInBackground(int page, int pageSize) {
        return fetchPage(page, pageSize);
    }

    public ProductListWrapper fetchPage(int page, int pageSize) {
        return owner.dataSource.getProductListByBrand(organization, page, pageSize);
    }
}
