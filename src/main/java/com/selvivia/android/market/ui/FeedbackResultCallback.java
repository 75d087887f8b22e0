/*
 * Handles the reply to a feedback submission from FeedbackActivity. Success thanks the user and
 * clears the form, and failure shows the parsed error as a toast.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.ui.widget.TipsDialogs;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

class FeedbackResultCallback implements Callback {
	final FeedbackActivity activity;

	FeedbackResultCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(final Object result, boolean fromCache) {
		handleFeedbackSuccess((EntityWrapper) result, fromCache);
	}

	public void handleFeedbackSuccess(EntityWrapper wrapper, boolean fromCache) {
		TipsDialogs.showTips(this.activity.activity, "谢谢您的反馈！");
		this.activity.contactEdit.setText("");
		this.activity.contentEdit.setText("");
		// Focus returns to the contact field, so the emptied form is ready for another entry.
		this.activity.contactEdit.requestFocus();
	}

	@Override
	public void onFail(String errorMessage) {
		CommonUtils.showErrorToast(this.activity.activity,
				PriceFormatter.parseErrorMessage(errorMessage));
	}
}
