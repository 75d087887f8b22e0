/*
 * Holds one address: int id, owning user id as a string, receiver, phone, district name, street
 * address and a default-address flag.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 订单地址
 */
public class OrderAddress implements Serializable
{
    private static final long serialVersionUID = 6631009516005295211L;
    /**
     * The id is an int defaulting to 0, so an instance with no id set reports 0, while UserId is a
     * string.
     */
    private int AddressId;
    private String UserId;
    private String Receiver;
    private String Phone;
    private String DistrictName;
    private String Address;
    /**
     * This is a primitive boolean, so unlike Order's boxed flags it cannot be null, and the
     * explicit false equals the default; its getter is named isIsDefault after the field.
     */
    private boolean IsDefault = false; // 用于判断该地址是不是默认地址

    public int getAddressId()
    {
        return AddressId;
    }

    public void setAddressId(int addressId)
    {
        AddressId = addressId;
    }

    public String getUserId()
    {
        return UserId;
    }

    public void setUserId(String userId)
    {
        UserId = userId;
    }

    public String getReceiver()
    {
        return Receiver;
    }

    public void setReceiver(String receiver)
    {
        Receiver = receiver;
    }

    public String getPhone()
    {
        return Phone;
    }

    public void setPhone(String phone)
    {
        Phone = phone;
    }

    public String getDistrictName()
    {
        return DistrictName;
    }

    public void setDistrictName(String districtName)
    {
        DistrictName = districtName;
    }

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public boolean isIsDefault()
    {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault)
    {
        IsDefault = isDefault;
    }

}
