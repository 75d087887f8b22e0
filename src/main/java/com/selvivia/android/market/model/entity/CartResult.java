/*
 * Holds two ints, the basket's total quantity and the basket id, each 0 until set; BasketId is an
 * int here, although Basket stores its id as a string.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 添加购物车的返回实体
 */
public class CartResult implements Serializable
{
    private static final long serialVersionUID = 7011416476886031606L;
    private int TotalQty;
    private int BasketId;

    public int getTotalQty()
    {
        return TotalQty;
    }

    public void setTotalQty(int totalQty)
    {
        TotalQty = totalQty;
    }

    public int getBasketId()
    {
        return BasketId;
    }

    public void setBasketId(int basketId)
    {
        BasketId = basketId;
    }

}
