// Stand-in for the Baidu location SDK (com.baidu.location): hears the fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
