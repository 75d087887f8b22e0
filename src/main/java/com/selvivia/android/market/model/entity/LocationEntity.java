/*
 * Holds one location fix as a pair of doubles, latitude and longitude, read and written through
 * plain getters and setters that do no range checks.
 */
package com.selvivia.android.market.model.entity;

/**
 * 定位结果（经纬度）
 */
public class LocationEntity
{
    private double latitude;
    private double longitude;

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }
}
