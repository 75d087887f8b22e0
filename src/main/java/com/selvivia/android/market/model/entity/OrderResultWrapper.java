/*
 * Carries one OrderResult under response; every other field comes from EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

public class OrderResultWrapper extends EntityWrapper {

	private OrderResult response;
	
	public OrderResult getResponse() {
		return response;
	}

	public void setResponse(OrderResult response) {
		this.response = response;
	}


}
