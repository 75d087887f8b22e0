/*
 * Binds the submit button of FeedbackActivity to the activity's own submit method. The listener
 * keeps no state beyond the activity reference.
 */
package com.selvivia.android.market.ui;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A click calls submitFeedback and nothing else.
		this.activity.submitFeedback();
	}
}
