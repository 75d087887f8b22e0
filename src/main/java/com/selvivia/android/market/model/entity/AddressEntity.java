/*
 * Holder for the text parts of a located address, on top of LocationEntity; each setter stores its
 * argument as given, null included, and this class declares no getters for these fields.
 */
package com.selvivia.android.market.model.entity;

/**
 * 定位得到的地址
 */
public class AddressEntity extends LocationEntity
{
    private String address;
    private String city;
    private String country;
    private String province;
    private String street;

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }
}
