/*
 * Holds a list of news items for a user, each with a consumer id and a creation time kept as a
 * string.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 用户客户端-内部新闻实体类
 * 
 */
public class UserNews extends BaseBean
{

    public ArrayList<NewItem> list;

    public static class NewItem
    {
        public String id;
        public String createTime;
        public String title;
        public String consumer_id;
        public String content;
    }
}
