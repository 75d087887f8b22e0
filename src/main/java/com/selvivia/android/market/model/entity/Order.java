/*
 * Holds one order: ids, total amount and shipping fee as strings, the nested OrderAddress and
 * OrderInvoice, payment and status codes, delivery time, description, a double OrderData, tracking
 * text and the list of OrderItems. The two boxed Boolean fields, IsShippingFee and
 * HasUnCheckedItem, can be null as well as true or false. Nothing derives TotalAmount from the
 * items; each value is stored as set.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 得到订单返回实体
 */
public class Order implements Serializable
{
    private static final long serialVersionUID = 7849333914778450212L;
    private String OrderId;
    private String UserId;
    private String TotalAmount;
    private String ShippingFee;
    /**
     * The boxed Boolean defaults to null, so unboxing it into a primitive boolean, as in if
     * (order.IsShippingFee()), throws NullPointerException until a value is set.
     */
    private Boolean IsShippingFee;
    private OrderAddress Address;
    private int Payment;
    private String DeliveryTime;
    private OrderInvoice Invoice;
    private String Description;
    /**
     * OrderData is a double rather than a string like the other amounts, so it reads 0.0 when
     * unset.
     */
    private double OrderData;
    private int Status;
    private String OrderTracking;
    /**
     * The list is stored by reference: getOrderItems returns the very list passed to
     * setOrderItems, or null if none was set.
     */
    private List<OrderItems> OrderItems;
    /**
     * This field is also boxed, so null, true and false are three distinct states.
     */
    private Boolean HasUnCheckedItem;

    public String getOrderId()
    {
        return OrderId;
    }

    public void setOrderId(String orderId)
    {
        OrderId = orderId;
    }

    public String getUserId()
    {
        return UserId;
    }

    public void setUserId(String userId)
    {
        UserId = userId;
    }

    public String getTotalAmount()
    {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount)
    {
        TotalAmount = totalAmount;
    }

    public String getShippingFee()
    {
        return ShippingFee;
    }

    public void setShippingFee(String shippingFee)
    {
        ShippingFee = shippingFee;
    }

    /**
     * IsShippingFee() and getIsShippingFee() return the same field, and a single setter serves
     * both.
     */
    public Boolean IsShippingFee()
    {
        return IsShippingFee;
    }

    public void setIsShippingFee(Boolean isShippingFee)
    {
        IsShippingFee = isShippingFee;
    }

    public OrderAddress getAddress()
    {
        return Address;
    }

    public void setAddress(OrderAddress address)
    {
        Address = address;
    }

    public int getPayment()
    {
        return Payment;
    }

    public void setPayment(int payment)
    {
        Payment = payment;
    }

    public String getDeliveryTime()
    {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime)
    {
        DeliveryTime = deliveryTime;
    }

    public OrderInvoice getInvoice()
    {
        return Invoice;
    }

    public void setInvoice(OrderInvoice invoice)
    {
        Invoice = invoice;
    }

    public String getDescription()
    {
        return Description;
    }

    public void setDescription(String description)
    {
        Description = description;
    }

    public double getOrderData()
    {
        return OrderData;
    }

    public void setOrderData(double orderData)
    {
        OrderData = orderData;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public List<OrderItems> getOrderItems()
    {
        return OrderItems;
    }

    public void setOrderItems(List<OrderItems> orderItems)
    {
        OrderItems = orderItems;
    }

    public String getOrderTracking()
    {
        return OrderTracking;
    }

    public void setOrderTracking(String orderTracking)
    {
        OrderTracking = orderTracking;
    }

    public Boolean getIsShippingFee()
    {
        return IsShippingFee;
    }

    public Boolean getHasUnCheckedItem()
    {
        return HasUnCheckedItem;
    }

    public void setHasUnCheckedItem(Boolean hasUnCheckedItem)
    {
        HasUnCheckedItem = hasUnCheckedItem;
    }

}
