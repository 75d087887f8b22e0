/*
 * Holds one line of an order: its own id, the order id, a basket item id, product and SKU ids,
 * name, unit price, quantity, image and line total. It carries the same product fields as
 * BasketItems but has OrderItemId and OrderId in place of BasketId and no selection flag. Prices
 * stay strings and Qty is an int, with no check that TotalPrice equals Price times Qty.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 商品Items
 */
public class OrderItems implements Serializable
{
    private static final long serialVersionUID = -246686186706479112L;
    private String OrderItemId;
    private String OrderId;
    /**
     * This shares the name and String type of the id field in BasketItems, so the two can be
     * matched by equal values.
     */
    private String BasketItemId;
    private String ProductId;
    private String SkuId;
    private String ProductName;
    private String Price;
    private int Qty;
    private String ProductImage;
    private String TotalPrice;

    public String getOrderItemId()
    {
        return OrderItemId;
    }

    public void setOrderItemId(String orderItemId)
    {
        OrderItemId = orderItemId;
    }

    public String getOrderId()
    {
        return OrderId;
    }

    public void setOrderId(String orderId)
    {
        OrderId = orderId;
    }

    public String getBasketItemId()
    {
        return BasketItemId;
    }

    public void setBasketItemId(String basketItemId)
    {
        BasketItemId = basketItemId;
    }

    public String getSkuId()
    {
        return SkuId;
    }

    public void setSkuId(String skuId)
    {
        SkuId = skuId;
    }

    public String getProductId()
    {
        return ProductId;
    }

    public void setProductId(String productId)
    {
        ProductId = productId;
    }

    public String getPrice()
    {
        return Price;
    }

    public void setPrice(String price)
    {
        Price = price;
    }

    public String getProductName()
    {
        return ProductName;
    }

    public void setProductName(String productName)
    {
        ProductName = productName;
    }

    public int getQty()
    {
        return Qty;
    }

    /**
     * No range check is made; zero or negative quantities are stored unchanged, and TotalPrice is
     * not updated.
     */
    public void setQty(int qty)
    {
        Qty = qty;
    }

    public String getProductImage()
    {
        return ProductImage;
    }

    public void setProductImage(String productImage)
    {
        ProductImage = productImage;
    }

    /**
     * Returned exactly as set; it reads "10.00" for Price "5.00" and Qty 2 only if the caller
     * stored that value.
     */
    public String getTotalPrice()
    {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice)
    {
        TotalPrice = totalPrice;
    }

}
