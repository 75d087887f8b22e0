/*
 * Holds one food item's image id, name, price and discount, all as strings.
 */
package com.selvivia.android.market.model.entity;

public class Food
{
    private String imgId;
    private String foodName;
    private String price;
    private String discount;

    /**
     * The no-argument constructor fills every field with fixed sample values (image id "1", price
     * "5.00", discount "1.0"), so a new Food starts fully populated and the setters then overwrite
     * fields one by one.
     */
    public Food()
    {
        this.imgId = "1";
        this.foodName = "坚果";
        this.price = "5.00";
        this.discount = "1.0";
    }

    public void setImgId(String imgId)
    {
        this.imgId = imgId;
    }

    public void setFoodName(String foodName)
    {
        this.foodName = foodName;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setDiscount(String discount)
    {
        this.discount = discount;
    }

    public String getImgId()
    {
        return imgId;
    }

    public String getFoodName()
    {
        return foodName;
    }

    public String getPrice()
    {
        return price;
    }

    public String getDiscount()
    {
        return discount;
    }
}
