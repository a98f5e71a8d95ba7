// Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (no registry serves the Baidu SDK).
package com.baidu.location;

/**
 * 定位结果的监听
 */
public interface BDLocationListener
{
    /** 定位结果；没有位置时为 null */
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
