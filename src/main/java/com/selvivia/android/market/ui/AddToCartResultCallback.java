/*
 * Receives the add-to-cart reply for AddToCartClickListener and reaches the activity through that
 * listener's adapter. On success it shows a tip and posts a map on the default EventBus. On
 * failure it shows the parsed error message as a toast.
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

class AddToCartResultCallback implements Callback {
	final AddToCartClickListener parentListener;

	AddToCartResultCallback(AddToCartClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleCartAddSuccess((CartResultWrapper) result, fromCache);
	}

	public void handleCartAddSuccess(CartResultWrapper wrapper,
			boolean fromCache) {
		// The tip dialog is shown only while the activity exists and is not finishing. The
		// EventBus post below happens in either case.
		if ((this.parentListener.adapter.activity != null)
				&& (!this.parentListener.adapter.activity.isFinishing())) {
			TipsDialogs.showTips(this.parentListener.adapter.activity, "成功加入购物车！");
		}
		Map map = new HashMap();
		// The key update_unRead must match what listeners on the shared EventBus read.
		map.put("update_unRead", Boolean.valueOf(true));
		EventBus.getDefault().post(map);
	}

	@Override
	public void onFail(String errorMessage) {
		CommonUtils.showErrorToast(this.parentListener.adapter.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
