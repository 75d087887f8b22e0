/*
 * Describes one line in a shopping basket: product and SKU ids, name, unit and total price as
 * strings, an integer quantity and an image. It also carries a public mutable selection flag, read
 * and written directly as a field, that starts false for each new item. Nothing relates Price, Qty
 * and TotalPrice, so changing one through its setter leaves the others stale.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class BasketItems implements Serializable
{
    /**
     * The flag is neither static nor transient, so Java serialization carries the selection along
     * with the item.
     */
    public boolean isSelected = false;// 商品在编辑状态时是否被选中
    private static final long serialVersionUID = 7849333914778450212L;
    private String BasketItemId;
    private String BasketId;
    private String ProductId;
    private String SkuId;
    private String ProductName;
    private String Price;
    /**
     * Qty defaults to 0 while the prices are strings; for Price "5.00" and Qty 2, a TotalPrice of
     * "10.00" must be kept consistent by whoever calls the setters.
     */
    private int Qty;
    private String ProductImage;
    private String TotalPrice;

    public String getBasketItemId()
    {
        return BasketItemId;
    }

    public void setBasketItemId(String basketItemId)
    {
        BasketItemId = basketItemId;
    }

    public String getBasketId()
    {
        return BasketId;
    }

    public void setBasketId(String basketId)
    {
        BasketId = basketId;
    }

    public String getProductId()
    {
        return ProductId;
    }

    public void setProductId(String productId)
    {
        ProductId = productId;
    }

    public String getSkuId()
    {
        return SkuId;
    }

    public void setSkuId(String skuId)
    {
        SkuId = skuId;
    }

    public String getProductName()
    {
        return ProductName;
    }

    public void setProductName(String productName)
    {
        ProductName = productName;
    }

    public String getPrice()
    {
        return Price;
    }

    public void setPrice(String price)
    {
        Price = price;
    }

    public int getQty()
    {
        return Qty;
    }

    /**
     * No range check is made, so zero or negative quantities are stored as given.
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

    public String getTotalPrice()
    {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice)
    {
        TotalPrice = totalPrice;
    }

}
