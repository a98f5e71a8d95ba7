/*
 * Lists a consumer's orders; Order has the same fields as ConsumerOrder plus menu_id, but it does
 * not extend BaseBean. Order and SubOrder are Serializable, so an Order together with its
 * sub-order list can go through Java serialization. That only works because every object it
 * references is also serializable.
 */
package com.valbero.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消费者的我的订单
 * 
 */
public class MyOrder extends BaseBean
{
    public ArrayList<Order> list;

    public static class Order implements Serializable
    {
        public String id;
        public String order_num;
        public String order_name;
        public String type;
        public String store_id;
        public String consumer_id;
        public String store_name;
        public String mark;
        public String address;
        public String send_time;
        public String state;
        public String statestr;
        public double cost;
        public double total_price;
        public int shop_num;
        public double score;
        public String cover_img;
        public String createTime;
        public String comment_status;

        public ArrayList<SubOrder> consumerSubOrderList;
        public String menu_id;
    }

    public static class SubOrder implements Serializable
    {
    }

}
