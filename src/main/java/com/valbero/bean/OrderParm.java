/*
 * Collects a new order before it is sent: store, consumer, order type, totals, and one entry per
 * product with its count and unit price.
 */
package com.valbero.bean;

import java.util.ArrayList;

public class OrderParm
{
    public String store_id;
    public String consumer_id;
    public String type;//0订座 1在线支付 10在线支付转移 2预约
    public double total_price;
    public double score;
    public int num;//总的产品数量
    /**
     * Starts as an empty list, unlike the list fields of the other beans, so items can be added
     * without a null check.
     */
    public ArrayList<Order> shopList = new ArrayList<OrderParm.Order>();

    public static class Order
    {
        public String shop_id;
        public int shop_count;
        public double one_price;
    }
}
