/*
 * Handles the product search for a scanned keyword in CaptureActivity. A found product opens its
 * detail page and closes the scanner, and no match opens the upload screen for that keyword. A
 * failure shows a toast and restarts the preview.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.util.CommonUtils;

class CaptureSearchCallback implements Callback {
	final CaptureActivity activity;
	private final String keyword;

	CaptureSearchCallback(CaptureActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleSearchSuccess((ProductDetailWrapper) result, fromCache);
	}

	public void handleSearchSuccess(ProductDetailWrapper wrapper,
			boolean fromCache) {
		this.activity.showContent();
		// A null response means no product matched. finish is not called on this path, and
		// UploadProductImageActivity is launched with the keyword instead.
		if (wrapper.getResponse() != null) {
			ProductDetailActivity.start(this.activity.activity, wrapper
					.getResponse().getProductId());
			this.activity.finish();
			return;
		}
		UploadProductImageActivity.launch(this.activity.activity, this.keyword);
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity, "未搜索到相关商品！");
		// 搜索失败后继续扫码
		if (this.activity.getHandler() != null) this.activity.getHandler().sendEmptyMessage(R.id.restart_preview);
	}
}
