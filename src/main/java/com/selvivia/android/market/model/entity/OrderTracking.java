/*
 * Serializable record of one tracking entry for an order: an id, the order id, text content and an
 * add time kept as a string.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class OrderTracking implements Serializable {

	private static final long serialVersionUID = 7011416476886031606L;
	
	private int Id;

	private int OrderId;

	private String Content;

	/**
	 * AddTime stays a string, so this class does no date parsing or time zone handling.
	 */
	private String AddTime;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	
}
