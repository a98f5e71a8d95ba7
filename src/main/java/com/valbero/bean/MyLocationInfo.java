/*
 * Holds the current location: address text, province, city, district, street and coordinates. Only
 * the address and the coordinates have getters, so the other parts can be written but not read
 * back here. ShopsMapActivity reads the latitude and longitude from the copy kept by the
 * application.
 */
package com.valbero.bean;

/**
 * 当前定位信息（首页定位成功后保存在MyApplication中）
 */
public class MyLocationInfo
{
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Both coordinates are 0.0 until set.
     */
    private double latitude;
    private double longitude;

    public String getAddrStr()
    {
        return addrStr;
    }

    public void setAddrStr(String addrStr)
    {
        this.addrStr = addrStr;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setDistrict(String district)
    {
        this.district = district;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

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
