/*
 * Click handler that calls the search bar's onReady when the view it is set on is tapped.
 */
package com.selvivia.android.market.ui.widget;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SearchBar searchBar;

	SearchClickListener(SearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View v) {
		searchBar.onReady();
	}
}
