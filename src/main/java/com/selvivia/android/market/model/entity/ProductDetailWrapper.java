/*
 * Carries one ProductData under response; every other field comes from EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

public class ProductDetailWrapper extends EntityWrapper {

	private ProductData response;
	
	public ProductData getResponse() {
		return response;
	}

	public void setResponse(ProductData response) {
		this.response = response;
	}

	
}
