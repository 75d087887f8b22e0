/*
 * Holds a shopping basket's header values and its list of BasketItems. Price, shipping fee,
 * shipping-free flag and total quantity are strings stored exactly as set, so callers must parse
 * them before any arithmetic or yes/no test; nothing here recomputes the totals from the items.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取购物车信息
 */
public class Basket implements Serializable
{
    /**
     * Java serialization compares this value on reading, so changing it makes earlier serialized
     * baskets unreadable; several other entity classes here use the same number.
     */
    private static final long serialVersionUID = 7849333914778450212L;
    private String BasketId;
    private String UserId;
    private String Price;
    private String ShippingFee;
    private String IsShippingFree;
    private String TotalQty;
    /**
     * The field has the same name as its element type; in plain expressions inside this class the
     * name refers to the field.
     */
    private List<BasketItems> BasketItems;

    public String getBasketId()
    {
        return BasketId;
    }

    public void setBasketId(String basketId)
    {
        BasketId = basketId;
    }

    public String getUserId()
    {
        return UserId;
    }

    public void setUserId(String userId)
    {
        UserId = userId;
    }

    public String getPrice()
    {
        return Price;
    }

    public void setPrice(String price)
    {
        Price = price;
    }

    public String getShippingFee()
    {
        return ShippingFee;
    }

    public void setShippingFee(String shippingFee)
    {
        ShippingFee = shippingFee;
    }

    public String getIsShippingFree()
    {
        return IsShippingFree;
    }

    public void setIsShippingFree(String isShippingFree)
    {
        IsShippingFree = isShippingFree;
    }

    public String getTotalQty()
    {
        return TotalQty;
    }

    public void setTotalQty(String totalQty)
    {
        TotalQty = totalQty;
    }

    public List<BasketItems> getBasketItems()
    {
        return BasketItems;
    }

    public void setBasketItems(List<BasketItems> basketItems)
    {
        BasketItems = basketItems;
    }

}
