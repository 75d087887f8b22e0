/*
 * Click handler that empties the search bar's edit text, reaching it through the text watcher that
 * attaches this handler.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final SearchTextWatcher watcher;

	ClearTextClickListener(SearchTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onClick(View v) {
		watcher.searchBar.editText.setText("");
	}
}
