/*
 * Holds the outcome of placing an order as a serializable bean: an order id, a total amount, a
 * payment code and a nested WxPayResult. Each value is read and written through plain accessors
 * with no checks.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class OrderResult implements Serializable {
	/**
	 * Fixes the version of the serialized form; changing it makes instances serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -2860007564154977474L;

	private String OrderId;

	private double TotalAmount;

	/**
	 * Payment is an int code with no values defined in this class; it reads 0 until set.
	 */
	private int Payment;

	// 微信支付OrderInfo
	private WxPayResult WxPayResult;

	public OrderResult() {
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}

	public int getPayment() {
		return Payment;
	}

	public void setPayment(int payment) {
		Payment = payment;
	}

	public WxPayResult getWxPayResult() {
		return WxPayResult;
	}

	public void setWxPayResult(WxPayResult result) {
		WxPayResult = result;
	}
}
