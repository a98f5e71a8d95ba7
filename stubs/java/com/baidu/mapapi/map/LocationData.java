// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.LocationData (no registry serves the Baidu SDK).
package com.baidu.mapapi.map;

/**
 * 定位数据
 */
public class LocationData
{
    public double latitude;
    public double longitude;
}
