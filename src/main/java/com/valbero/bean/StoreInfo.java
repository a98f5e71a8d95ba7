/*
 * Describes one store in full: its settings as flat fields, plus nested lists of services, menus,
 * comments, related shops and products. Most yes/no settings are the strings "0" and "1" rather
 * than booleans, and the coordinates are strings. The class and every type held in its lists are
 * Serializable, so a whole store, lists included, can go through Java serialization. BaseBean is
 * not Serializable, so msg and success are not written and come back as null and false after
 * deserialization.
 */
package com.valbero.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家的信息
 */
public class StoreInfo extends BaseBean implements Serializable
{
    public java.lang.String send_duration;//送餐时间区间
    public java.lang.String lat;
    public java.lang.String freebuy_coin;//初始恋爱豆
    public java.lang.String id;
    public java.lang.String open_time;//18：00-22：00
    public int pageNum;
    public int currentNum;
    public java.lang.String store_address;
    public java.lang.String store_id;
    public java.lang.String store_img;
    public java.lang.String send_time;//送餐时间
    public java.lang.String store_type;
    /**
     * Declared long here but int in RecommendStore.RShop, so copying from that record widens the
     * value without loss.
     */
    public long sales_volume;//销售额
    public double my_balance;//可提现余额
    public java.lang.String is_arrivepay;//"0","1"-->"货到付款" or "在线支付"
    public java.lang.String hotel_startTime;// 可预定时间
    public java.lang.String store_menu_one_id;// 餐厅一级的分类
    public java.lang.String hotel_endTime;
    public java.lang.String lng;
    public java.lang.String reg_phone;
    public java.lang.String reg_pwd;
    public java.lang.String sen_time;
    public java.lang.String is_invoice;//是否可以开发票 "0","1"-->"可以"or"不可以"
    public java.lang.String is_reserve;//是否开启预定服务 "0","1"-->"支持"or"不支持"
    public java.lang.String query_key_word;
    public java.lang.String question;//密保问题
    public java.lang.String isStar;//"0","1"-->"未关注"or"已关注"
    public java.lang.String answer;//密保问题答案
    public double one_price;//人均消费
    public java.lang.String pay_pwd;//支付密码
    public java.lang.String storeSub_menu_id;// 理论对应的分类的Id
    public java.lang.String storeMenu_id;// 餐厅对应的分类的Id
    public java.lang.String hotel_target;//对象
    public java.lang.String sort;//排序号
    public double send_fee;//送餐费用
    public java.lang.String store_info;//简介
    public java.lang.String integral_ratio_id;//积分比率
    public double send_price;//送餐价格
    public java.lang.String is_send;//是否提供送餐服务 "0","1"-->"支持"or"不支持"
    public java.lang.String reserve_time;//预定时间
    public double score;//平均分
    public java.lang.String link_phone;
    public java.lang.String average;//平均消费
    public java.lang.String store_name;

    /**
     * A plain double that defaults to 0.0, so a distance that was never set reads the same as
     * zero.
     */
    public double distance;// 离我这里的位置
    public ArrayList<StoreService> storeServiceList;//自定义的餐厅的服务
    public ArrayList<StoreMenu> storeMenuList;// 一级分类
    public ArrayList<StoreComment> storeCommentList;// 详细的评论
    public ArrayList<Shop> rlist;// 还可以会喜欢的店铺的列表
    public ArrayList<StoreMeal> shopList;// 商品列表

    public static class Shop implements Serializable
    {
    }

    public static class StoreService implements Serializable
    {
        public java.lang.String id;
        /**
         * A boxed Integer, so it may be null, and sorting by it through unboxing would throw
         * NullPointerException.
         */
        public Integer service_sort;
        public java.lang.String store_id;
        public java.lang.String service_img;
        public java.lang.String store_service_name;
        public java.lang.String isUsed;

    }

    public static class StoreMenu implements Serializable
    {
        public java.lang.String id;
        public java.lang.String store_menu_name;
        public java.lang.String store_id;
        public java.lang.String menu_img;
        public java.lang.String isUsed;
        public int menu_sort;
        /**
         * WebStoreSubMenu declares no fields, so the entries here carry no data beyond their
         * number.
         */
        public ArrayList<WebStoreSubMenu> subMenu;// 过渡类
    }

    public static class StoreComment implements Serializable
    {
        /**
         * A boxed Integer that may be null; it must be checked before being unboxed into a star
         * count.
         */
        public Integer start_num;
        public java.lang.String store_id;
        public java.lang.String createTime;
        public java.lang.String id;
        public java.lang.String content;
        public java.lang.String title;
        public java.lang.String source;
    }

    public static class WebStoreSubMenu implements Serializable// 过渡类
    {
    }

    public static class StoreMeal implements Serializable
    {
        /**
         * PhotoUrl declares no fields, so this list records only how many photos there are.
         */
        public ArrayList<PhotoUrl> photoList;
        public double shop_price;
        public java.lang.String cover_img;
        public double crowdfunding_price;
        public java.lang.String sub_menu_id;
        public java.lang.String menu_name;
        public java.lang.String id;
        public java.lang.String shop_name;
        public double sale_price;
        public java.lang.String sub_menu_name;
        public java.lang.String shop_describe;
        public java.lang.String shop_menu_id;
        public java.lang.String createTime;
        /**
         * A String here, unlike the int stock in ScoreShop.SShop, so it must be parsed before any
         * count comparison.
         */
        public java.lang.String stock;
        public int back_beibi;// 返还贝币
        public java.lang.String store_id;
        public int crowdfunding_num;
        public ArrayList<MealMenu> shopContentList;

        public int pageNum;
        public int currentNum;

    }

    public static class MealMenu implements Serializable
    {
        public java.lang.String content_name;
        public java.lang.String id;
        public java.lang.String shop_id;
        public java.lang.String store_id;
        public java.lang.String type;
        /**
         * A boxed Integer that may be null, unlike the int counts elsewhere in this class.
         */
        public Integer num;

    }

    /**
     * Unlike the other nested types here, it does not implement Serializable. A field of this type
     * inside a serialized store would cause NotSerializableException.
     */
    public static class CreateTime
    {
        public java.lang.String date;
        public java.lang.String timezoneOffset;
        public java.lang.String minutes;
        public java.lang.String hours;
        public java.lang.String year;
        public java.lang.String seconds;
        public java.lang.String day;
        public java.lang.String time;
        public java.lang.String month;
    }

    public static class PhotoUrl implements Serializable// 过渡
    {
    }

}
