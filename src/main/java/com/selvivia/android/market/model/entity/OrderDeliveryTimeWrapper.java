/*
 * Wraps a list of OrderDeliveryTime slots with the meta and paging fields inherited from
 * EntityWrapper; the list is null until set.
 */
package com.selvivia.android.market.model.entity;

import java.util.List;

/**
 * @remarks 配送时间接口
 */
public class OrderDeliveryTimeWrapper extends EntityWrapper
{
    private List<OrderDeliveryTime> response;

    public List<OrderDeliveryTime> getResponse()
    {
        return response;
    }

    public void setResponse(List<OrderDeliveryTime> response)
    {
        this.response = response;
    }

}
