/*
 * Holds a list of recommended stores, each an RShop that keeps the store's location, flags, prices
 * and account fields in one flat record. Flags such as isStar, is_send and is_invoice are strings
 * rather than booleans. The coordinates lat and lng are strings too, so callers must parse them
 * before doing arithmetic.
 */
package com.valbero.bean;

import java.util.ArrayList;

public class RecommendStore extends BaseBean
{
    public ArrayList<RShop> list;

    public static class RShop
    {
        public String id;
        public String store_info;
        public String isStar;//1-已关注
        public String store_menu_one_id;
        /**
         * An int here, while StoreInfo keeps one_price as a double, so this record cannot hold a
         * fractional price.
         */
        public int one_price;
        public String store_address;
        public String store_img;
        public String average;
        public String lat;
        public String store_type;
        public String store_name;
        public String lng;
        public String query_key_word;
        public String reg_phone;
        public String isUsed;
        public String reg_pwd;
        public String storeMenu_name;
        public String storeMenu_id;
        public String storeSub_menu_name;
        public String storeSub_menu_id;
        public String is_arrivepay;
        public String is_invoice;
        public String is_send;
        public String is_reserve;
        public String bankcard;
        public String question;
        public String answer;
        public String pay_pwd;
        public int freebuy_coin;
        public int score;
        public String link_phone;
        public int my_balance;
        public String open_time;
        public String send_time;
        public int sales_volume;
        public int send_fee;
        public String send_duration;
        public int send_price;
        public String reserve_time;
        public String integral_ratio_id;
        public int sort;
    }

}
