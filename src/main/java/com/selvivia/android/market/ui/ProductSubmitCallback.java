/*
 * Handles the reply to a product submission from UploadProductImageActivity. Success shows a tip
 * and stores the returned product id and first SKU id on the activity, and failure shows the
 * parsed error as a toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.model.entity.ProductSku;
import com.selvivia.android.market.ui.widget.TipsDialogs;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ProductSubmitCallback implements Callback {
	final UploadProductImageActivity activity;

	ProductSubmitCallback(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleSubmitSuccess((ProductDetailWrapper) result, fromCache);
	}

	public void handleSubmitSuccess(ProductDetailWrapper wrapper,
			boolean fromCache) {
		// showContent runs first in both success and failure, restoring the content view before
		// any message appears.
		this.activity.showContent();
		TipsDialogs.showTips(this.activity.activity, "提交成功！");
		// The returned product id is written to productCode, so the activity now holds the id the
		// server gave this product.
		this.activity.productCode = wrapper.getResponse().getProductId();
		// Only the first SKU is kept; a null or empty SKU list leaves the selected id at 0.
		this.activity.selectedSkuId = (wrapper.getResponse().getSkuList() != null && wrapper.getResponse().getSkuList().size() > 0 ? ((ProductSku) wrapper
				.getResponse().getSkuList().get(0)).getSkuId() : 0);
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
