/*
 * Restarts store location on tap and first shows a placeholder entry while locating runs.
 */
package com.selvivia.android.market.ui;

import android.view.View;

class SwitchStoreLocateClickListener implements View.OnClickListener {
	final SwitchStoreActivity activity;

	SwitchStoreLocateClickListener(SwitchStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When a current store exists, the list is cut down to that one entry, renamed to a
		// locating message and given the pinyin key "!", before startLocation runs.
		if (this.activity.currentStore != null) {
			this.activity.currentStore.setStoreName("正在定位...");
			this.activity.currentStore.setNamePinyin("!");
			this.activity.stores.clear();
			this.activity.stores.add(this.activity.currentStore);
			this.activity.cityAdapter.setStores(this.activity.stores);
		}
		this.activity.startLocation();
	}
}
