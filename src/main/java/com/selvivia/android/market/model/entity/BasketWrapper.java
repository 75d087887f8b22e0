/*
 * Wraps a single Basket as the payload next to the meta and paging fields inherited from
 * EntityWrapper.
 */
package com.selvivia.android.market.model.entity;

/**
 * 购物车详情Wrapper
 */
public class BasketWrapper extends EntityWrapper
{
    private Basket response;

    public Basket getResponse()
    {
        return response;
    }

    public void setResponse(Basket response)
    {
        this.response = response;
    }

}
