/*
 * Holds a list of timed sale items with start and end times and a remaining count. money, sale and
 * sale_money are boxed Double, so any of them can be null, and unboxing a null one throws
 * NullPointerException.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 精选秒杀活动
 * 
 */
public class StoreFamous extends BaseBean
{
    public ArrayList<StoreFamousItem> list;

    public static class StoreFamousItem
    {
        public String createTime;
        public String end_time;
        public String id;
        public int left;
        public Double money;
        public String shop_desc;
        public String shop_id;
        public Double sale;
        public String start_time;
        public String store_id;
        public Double sale_money;
    }

}
