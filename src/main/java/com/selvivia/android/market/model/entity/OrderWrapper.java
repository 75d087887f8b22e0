/*
 * Carries a single Order under response and adds only that field to EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

public class OrderWrapper extends EntityWrapper {

	private Order response;

	public Order getResponse() {
		return response;
	}

	public void setResponse(Order response) {
		this.response = response;
	}

}
