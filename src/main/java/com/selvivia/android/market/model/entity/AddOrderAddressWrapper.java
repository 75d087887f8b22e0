/*
 * Carries a single OrderAddress as its payload, next to the meta, total size and position fields
 * inherited from EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

/**
 * 返回添加地址的Wrapper
 */
public class AddOrderAddressWrapper extends EntityWrapper
{
    private OrderAddress response;

    public OrderAddress getResponse()
    {
        return response;
    }

    public void setResponse(OrderAddress response)
    {
        this.response = response;
    }
}
