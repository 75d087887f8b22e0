// Stand-in for Baidu location's BDLocationListener: receives each fix (null when there is none).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
