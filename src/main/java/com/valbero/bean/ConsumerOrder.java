/*
 * Describes one order as flat public fields, with msg and success inherited from BaseBean.
 * consumerSubOrderList holds ConsumerSubOrder entries.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 订单实体类
 */
public class ConsumerOrder extends BaseBean
{
    public String comment_status;//0未确定订单 1-已完成（已评论） 2-已取消 3-申请退货 4-已退货 5-未完成（未评论）
    public double cost;
    public String consumer_id;
    public String createTime;
    public String id;
    public String mark;
    public String send_time;
    public String address;
    public String order_name;
    public String order_num;
    public String state;
    public String statestr;
    public String store_id;
    public String store_name;
    public ArrayList<ConsumerSubOrder> consumerSubOrderList;
    public int shop_num;//单次消费
    public String type;
    public String cover_img;
    public double score;
    public double total_price;

    /**
     * Declares no fields, so each entry carries no data beyond its place in the list.
     */
    public static class ConsumerSubOrder
    {
    }

}
