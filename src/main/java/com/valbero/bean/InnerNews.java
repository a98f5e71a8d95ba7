/*
 * Holds a list of news items whose creation time is a CreateTime object rather than a string. That
 * object splits the date into separate string parts such as year, month, hours and timezoneOffset.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 商家客户端-内部新闻实体类
 * 
 */
public class InnerNews extends BaseBean
{
    public ArrayList<News> list;

    public static class News
    {
        public String id;
        public String cover_img;
        public CreateTime createTime;
        public String title;
        public String content;
    }

    public static class CreateTime
    {
        public String date;
        public String day;
        public String hours;
        public String minutes;
        public String month;
        public String seconds;
        public String time;
        public String timezoneOffset;
        public String year;
    }
}
