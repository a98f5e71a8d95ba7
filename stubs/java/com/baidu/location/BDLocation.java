// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (no registry serves the Baidu SDK).
package com.baidu.location;

/**
 * 定位结果：经纬度、地址和定位类型
 */
public class BDLocation
{
    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String addrStr;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    /**
     * Package-private here; the Baidu SDK's BDLocation has a public constructor and setters, so
     * app code can build one there.
     */
    BDLocation(double latitude, double longitude, int locType, String addrStr, String province, String city,
            String district, String street)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public int getLocType()
    {
        return locType;
    }

    public String getAddrStr()
    {
        return addrStr;
    }

    public String getProvince()
    {
        return province;
    }

    public String getCity()
    {
        return city;
    }

    public String getDistrict()
    {
        return district;
    }

    public String getStreet()
    {
        return street;
    }
}
