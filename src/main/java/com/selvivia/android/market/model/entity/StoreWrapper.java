/*
 * Carries an ArrayList of Store under response, declared as the concrete ArrayList type rather
 * than List.
 */
package com.selvivia.android.market.model.entity;

import java.util.ArrayList;

public class StoreWrapper extends EntityWrapper {

	private ArrayList<Store> response;

	public ArrayList<Store> getResponse() {
		return response;
	}

	public void setResponse(ArrayList<Store> response) {
		this.response = response;
	}

}
