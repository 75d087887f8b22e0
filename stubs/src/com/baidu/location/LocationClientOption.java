// Stand-in for Baidu location's LocationClientOption: only the scan span matters to the stand-in client.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored here, unlike Baidu, which converts positions to this type.
     */
    public void setCoorType(String coorType) {
    }

    /** ms between fixes while started; 0 gives one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
