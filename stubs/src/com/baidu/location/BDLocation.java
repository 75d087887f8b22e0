// Stand-in for Baidu location's BDLocation: a position from Android's LocationManager, with no address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null here even with setIsNeedAddress(true), unlike Baidu's SDK, which fills it in.
     */
    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
