/*
 * Add-to-cart callback for UploadProductImageActivity. On success it ends the loading view, shows
 * a success tip and posts a map with update_unRead set to true on the default EventBus. On failure
 * it ends the loading view and shows the parsed error.
 */
package com.selvivia.android.market.ui;

import de.greenrobot.event.EventBus;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.ui.widget.TipsDialogs;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

class UploadAddToCartCallback implements Callback {
	final UploadProductImageActivity activity;

	UploadAddToCartCallback(UploadProductImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		// The wrapper is cast but its contents are not read, so any successful reply counts as
		// added.
		handleAddToCartSuccess((CartResultWrapper) result, fromCache);
	}

	public void handleAddToCartSuccess(CartResultWrapper wrapper,
			boolean fromCache) {
		// showContent runs first on both the success and failure paths, before any tip or toast.
		this.activity.showContent();
		TipsDialogs.showTips(this.activity.activity, "成功加入购物车！");
		// The key update_unRead must match exactly what listeners on the shared EventBus
		// read.
		Map map = new HashMap();
		map.put("update_unRead", Boolean.valueOf(true));
		// post delivers the map to every subscriber registered for its event type; the map is
		// raw-typed and holds a Boolean, so readers must cast the value.
		EventBus.getDefault().post(map);
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
