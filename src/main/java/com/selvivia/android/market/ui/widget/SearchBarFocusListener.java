/*
 * Click handler that moves input focus into the search bar's edit text when the view it is set on
 * is tapped.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class SearchBarFocusListener implements View.OnClickListener {
	final SearchBar searchBar;

	SearchBarFocusListener(SearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View v) {
		searchBar.editText.requestFocus();
	}
}
