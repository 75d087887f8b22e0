/*
 * Carries a list of ProductData under response; the list is stored and returned by reference, not
 * copied.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

public class ProductListWrapper extends EntityWrapper {

	private List<ProductData> response;
	
	
	public List<ProductData> getResponse() {
		return response;
	}
	
	public void setResponse(List<ProductData> response) {
		this.response = response;
	}

}
