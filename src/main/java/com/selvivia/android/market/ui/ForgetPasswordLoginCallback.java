/*
 * Handles the login reply in ForgetPasswordActivity. A reply with login data calls finishAll,
 * launches MainActivity with -1 and finishes this screen with a push-left transition. An empty
 * reply or a failure shows an alert dialog.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.LoginWrapper;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

class ForgetPasswordLoginCallback implements Callback {
	final ForgetPasswordActivity activity;

	ForgetPasswordLoginCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleLoginSuccess((LoginWrapper) result, fromCache);
	}

	public void handleLoginSuccess(LoginWrapper wrapper, boolean fromCache) {
		this.activity.showContent();
		// Success needs both a non-null wrapper and a non-null response. If either is null, the
		// code falls to the generic error alert instead of opening the main screen.
		if ((wrapper != null) && (wrapper.getResponse() != null)) {
			ForgetPasswordActivity.finishAll();
			MainActivity.launch(this.activity.activity, -1);
			this.activity.finish();
			ActivityTransition.applyTransition(this.activity,
					ActivityTransition.TransitionType.PUSH_LEFT);
		} else {
			MarketUtils.showAlertDialog(this.activity.context, "提示",
					"出现错误，请重新操作！");
		}
	}

	@Override
	public void onFail(String errorMessage) {
		this.activity.showContent();
		MarketUtils.showAlertDialog(this.activity.context, "提示",
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
