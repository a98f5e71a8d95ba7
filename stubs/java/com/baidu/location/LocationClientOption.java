// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (no registry serves the Baidu SDK).
package com.baidu.location;

/**
 * 定位参数。本替身只用到 openGps 和 priority（先问哪个定位来源），其余设置不起作用。
 */
public class LocationClientOption
{
    /** GPS 定位优先 */
    public static final int GpsFirst = 1;
    /** 网络定位优先 */
    public static final int NetWorkFirst = 2;

    boolean openGps;
    int priority;

    public void setOpenGps(boolean openGps)
    {
        this.openGps = openGps;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setAddrType(String addrType)
    {
    }

    public void setCoorType(String coorType)
    {
    }

    public void setScanSpan(int scanSpan)
    {
    }

    public void disableCache(boolean disableCache)
    {
    }

    public void setPoiNumber(int poiNumber)
    {
    }

    public void setPoiDistance(float poiDistance)
    {
    }

    public void setPoiExtraInfo(boolean poiExtraInfo)
    {
    }
}
