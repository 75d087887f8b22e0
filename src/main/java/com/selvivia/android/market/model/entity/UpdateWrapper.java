/*
 * Carries one UpdateEntity under response; every other field comes from EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

public class UpdateWrapper extends EntityWrapper {

	private UpdateEntity response;

	public UpdateEntity getResponse() {
		return response;
	}

	public void setResponse(UpdateEntity response) {
		this.response = response;
	}

}
