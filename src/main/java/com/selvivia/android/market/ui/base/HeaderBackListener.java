/*
 * Same back-then-finish click handling: onBackPressed on the header's activity, with finish as the
 * fallback when it throws, and errors only printed.
 */
package com.selvivia.android.market.ui.base;

import android.view.View;

class HeaderBackListener implements View.OnClickListener{
	
	final HeaderBar header;
	HeaderBackListener(HeaderBar header){
		this.header = header;
	}
	@Override
	public void onClick(View v) {
		try {
			header.activity.onBackPressed();
		} catch(Exception e){
			e.printStackTrace();
			try {
				header.activity.finish();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
