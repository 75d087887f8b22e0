/*
 * Serializable key and value pair of strings, used as the entries of a SKU's InfoList; both are
 * null until set.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private static final long serialVersionUID = -2649685521940149814L;

	private String Key;
	private String Value;
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	
}
