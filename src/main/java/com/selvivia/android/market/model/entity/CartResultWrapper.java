package com.selvivia.android.market.model.entity;

/**
 * 表示添加购物车的返回实体
 */
public class CartResultWrapper
{
    /**
     * This class does not extend EntityWrapper, so it has no meta, totalsize or position.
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
