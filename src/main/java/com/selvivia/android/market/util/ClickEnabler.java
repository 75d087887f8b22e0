/*
 * Runnable that makes the given view clickable again once it runs.
 */
package com.selvivia.android.market.util;

import android.view.View;

class ClickEnabler implements Runnable {
	private final View view;

	ClickEnabler(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
