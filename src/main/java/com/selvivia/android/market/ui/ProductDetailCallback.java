/*
 * Loads a product's details into MineCommunityFreshDetailActivity and asks it to show the info and
 * the images. A failure ends the loading state and shows an error toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ProductDetailCallback implements Callback {

    final MineCommunityFreshDetailActivity activity;

    ProductDetailCallback(final MineCommunityFreshDetailActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object result, boolean fromCache) {
        ProductDetailWrapper wrapper = (ProductDetailWrapper) result;
        handleProductDetail(wrapper, fromCache);
    }

    public void handleProductDetail(ProductDetailWrapper wrapper,
            boolean fromCache) {
        // The loading state ends before the null check, so an empty reply also leaves the loading
        // view. productData then keeps its earlier value.
        activity.showContent();
        if (wrapper == null || wrapper.getResponse() == null) {
            return;
        }
        activity.productData = wrapper.getResponse();
        activity.showProductInfo();
        // Images come from the new productData's image list.
        activity.showProductImages(activity.productData.getImageList());
    }


    @Override
    public void onFail(String msg) {
        activity.showContent();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.getErrorMessage(msg));
    }
}
