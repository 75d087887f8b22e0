/*
 * Wraps a list of OrderAddress records with the meta and paging fields from EntityWrapper; the
 * list is null until set.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * 订单地址Wrapper
 */
public class OrderAddressWrapper extends EntityWrapper
{

    private List<OrderAddress> response;

    public List<OrderAddress> getResponse()
    {
        return response;
    }

    public void setResponse(List<OrderAddress> response)
    {
        this.response = response;
    }

}
