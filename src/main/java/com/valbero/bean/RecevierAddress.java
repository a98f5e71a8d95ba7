/*
 * Holds a consumer's list of delivery addresses; each Address keeps the name, phone, area and
 * detail as strings.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 收货地址
 * 
 */
public class RecevierAddress extends BaseBean
{

    public ArrayList<Address> list;

    public static class Address
    {
        public String id;
        public String consumer_id;
        public String receive_name;
        public String receive_phone;
        public String receive_area;
        public String detailed_info;
        public String is_default;//1-默认收货地址
        public String createTime;
        public String address_info;
        public String type;
    }
}
