// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (no registry serves the Baidu SDK).
package com.baidu.location;

/**
 * 定位参数。本替身只用到 openGps 和 priority（先问哪个定位来源），其余只记下。
 */
public class LocationClientOption
{
    /** GPS 定位优先 */
    public static final int GpsFirst = 1;
    /** 网络定位优先 */
    public static final int NetWorkFirst = 2;

    boolean openGps;
    int priority;
    String addrType;
    String coorType;
    int scanSpan;
    boolean disableCache;
    int poiNumber;
    float poiDistance;
    boolean poiExtraInfo;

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
        this.addrType = addrType;
    }

    public void setCoorType(String coorType)
    {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan)
    {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache)
    {
        this.disableCache = disableCache;
    }

    public void setPoiNumber(int poiNumber)
    {
        this.poiNumber = poiNumber;
    }

    public void setPoiDistance(float poiDistance)
    {
        this.poiDistance = poiDistance;
    }

    public void setPoiExtraInfo(boolean poiExtraInfo)
    {
        this.poiExtraInfo = poiExtraInfo;
    }
}
