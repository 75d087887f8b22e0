package com.selvivia.android.market.model.entity;

/**
 * 表示添加购物车的返回实体
 */
public class CartResultWrapper extends EntityWrapper
{
    /**
     * A non-zero meta status (from EntityWrapper) marks a failed cart change.
     */
    private CartResult response;

    public CartResult getResponse()
    {
        return response;
    }

    public void setResponse(CartResult response)
    {
        this.response = response;
    }

}
