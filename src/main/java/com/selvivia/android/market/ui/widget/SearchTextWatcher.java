/*
 * Text watcher on the search bar's edit text. It passes each callback on to the bar's optional
 * textWatcher. After each change it also sets up the bar's clear button: when there is text, a
 * clear icon that empties it; when the text is empty in voice mode, a grey voice icon that calls
 * onReady; otherwise the button is hidden.
 */
package com.selvivia.android.market.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvivia.android.market.R;

class SearchTextWatcher implements TextWatcher {
	final SearchBar searchBar;

	SearchTextWatcher(SearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onTextChanged(CharSequence s,
			int start,
			int before,
			int count) {
		if (searchBar.textWatcher != null) {
			searchBar.textWatcher.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start,
			int count,
			int after) {
		if (searchBar.textWatcher != null) {
			searchBar.textWatcher.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change attaches a new click listener, replacing the previous one.
		if (!TextUtils.isEmpty(s.toString())) {
			searchBar.clearButton.setImageResource(R.drawable.btn_search_clear);
			searchBar.clearButton.setVisibility(View.VISIBLE);
			searchBar.clearButton.setOnClickListener(new ClearTextClickListener(this));
		} else {
			if (searchBar.voiceMode) {
				searchBar.clearButton.setImageResource(R.drawable.common_search_voice_grey);
				searchBar.clearButton.setVisibility(View.VISIBLE);
				searchBar.clearButton.setOnClickListener(new VoiceSearchClickListener(this));
			} else {
				// INVISIBLE keeps the button's space, so the search field does not shift.
				searchBar.clearButton.setVisibility(View.INVISIBLE);
			}
		}
		// The outer watcher gets afterTextChanged only after the button has been updated.
		if (searchBar.textWatcher != null) {
			searchBar.textWatcher.afterTextChanged(s);
		}
	}
}
