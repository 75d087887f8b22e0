/*
 * Applies a product detail response to ProductDetailActivity. The content view is restored on both
 * outcomes. A non-null response is stored as productData and displayed through showProductInfo and
 * showAds with its image list. A failure shows the formatted error in a toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ProductDetailLoadCallback implements Callback
{
    final ProductDetailActivity activity;

    ProductDetailLoadCallback(ProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data, boolean refreshFromServer)
    {
        handleResponse((ProductDetailWrapper) data, refreshFromServer);
    }

    public void handleResponse(ProductDetailWrapper productDetail, boolean refreshFromServer)
    {
        activity.showContent();

        // A null wrapper or response leaves the previous productData and views as they were.
        if (productDetail != null && productDetail.getResponse() != null)
        {
            // Assigned before showProductInfo and showAds run, so both see this response's
            // product.
            activity.productData = productDetail.getResponse();
            activity.showProductInfo();
            // 轮播图
            activity.showAds(activity.productData.getImageList());
        }
    }

    @Override
    public void onFail(String errorString)
    {
        activity.showContent();
        CommonUtils.showErrorToast(activity.activity, PriceFormatter.format(errorString));
    }
}
