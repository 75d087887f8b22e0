/*
 * Click handler that clears the search bar's edit text, reaching it directly through the search
 * bar.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class SearchBarClearClickListener implements View.OnClickListener {
	final SearchBar searchBar;

	SearchBarClearClickListener(SearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View v) {
		searchBar.editText.setText("");
	}
}
