/*
 * Holds a list of personal news items, each tied to a consumer id, with the creation time kept as
 * a plain string.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 用户客户端-个人新闻实体类
 * 
 */
public class PeopleNews extends BaseBean
{
    public ArrayList<PersonNews> list;

    public static class PersonNews
    {
        public String consumer_id;
        public String id;
        public String cover_img;
        public String createTime;
        public String title;
        public String content;
    }

}
