/*
 * Adds a list of orders, kept in response, to EntityWrapper; the list is stored and returned as
 * given and is null until set.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * 我的订单列表Wrapper
 */
public class MineOrderWrapper extends EntityWrapper
{
    private List<Order> response;

    public List<Order> getResponse()
    {
        return response;
    }

    public void setResponse(List<Order> response)
    {
        this.response = response;
    }
}
