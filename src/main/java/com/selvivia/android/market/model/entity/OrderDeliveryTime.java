/*
 * Holds one delivery slot as three strings: a start time, an end time and a delivery value.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

/**
 * 配送时间
 */
public class OrderDeliveryTime implements Serializable
{
    private static final long serialVersionUID = -8083373950162628259L;
    /**
     * The times are raw strings; nothing here parses them or checks that the start comes before
     * the end.
     */
    private String StartTime;
    private String EndTime;
    private String Delivery;

    public String getStartTime()
    {
        return StartTime;
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

    public String getEndTime()
    {
        return EndTime;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public String getDelivery()
    {
        return Delivery;
    }

    public void setDelivery(String delivery)
    {
        Delivery = delivery;
    }

}
