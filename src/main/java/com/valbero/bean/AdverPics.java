/*
 * Response bean carrying a list of advertisement pictures, each with id, store id, type, photo URL
 * and creation time.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 广告图片实体类
 * 
 */
public class AdverPics extends BaseBean
{
    public ArrayList<Pics> list;

    public static class Pics
    {
        public String id;
        public String store_id;
        public String type;
        public String photoUrl;
        public String createTime;
    }
}
