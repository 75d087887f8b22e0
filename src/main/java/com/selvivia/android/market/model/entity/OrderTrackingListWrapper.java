/*
 * Holds a list of OrderTracking entries under response; unlike the other wrappers here, it does
 * not extend EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

public class OrderTrackingListWrapper {

	private List<OrderTracking> response;
	
	public List<OrderTracking> getResponse() {
		return response;
	}

	public void setResponse(List<OrderTracking> response) {
		this.response = response;
	}

	
}
