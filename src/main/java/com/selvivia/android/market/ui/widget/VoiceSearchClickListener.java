/*
 * Click handler that SearchTextWatcher puts on the voice icon; it calls the search bar's onReady.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class VoiceSearchClickListener implements View.OnClickListener {
	final SearchTextWatcher watcher;

	VoiceSearchClickListener(SearchTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onClick(View v) {
		watcher.searchBar.onReady();
	}
}
