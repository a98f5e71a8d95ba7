/*
 * Lists items bought with points; each SShop records stock, prices, point cost and a sale window.
 * SShop is Serializable while the outer ScoreShop is not, so only single items can go through Java
 * serialization.
 */
package com.valbero.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消费者- 积分商品实体类
 */
public class ScoreShop extends BaseBean
{

    public ArrayList<SShop> list;

    public static class SShop implements Serializable
    {
        public String id;
        public String store_id;
        public String shop_id;
        public String shop_name;
        public String shop_describe;
        public String cover_img;
        public int back_beibi;//赠送贝币
        public int concern;
        public double money;
        public double sale_price;
        public double sales_volume;
        public int total_num;
        public int remain;
        public String start_time;
        public String end_time;
        public String createTime;
        public String isSaleTime;//起售时间标识:0:兑换，正在出售 1：尚未起售 2:超过兑换日期
        public double sale_money;// 对外购买价格
        public int stock;
        public int score_cost;//积分数量
        public double shop_price;//商品价格
    }
}
