/*
 * Describes a two-level category tree in which each Menu holds a list of SubMenu entries that
 * point back through parent_id. It does not extend BaseBean, so it carries no msg or success.
 * MyApplication keeps a list of these Menu objects as classMenu.
 */
package com.valbero.bean;

import java.util.ArrayList;

/**
 * 商家-菜单分类
 */
public class StoreMenuClassify
{
    public ArrayList<Menu> list;

    public static class SubMenu
    {
        /**
         * Declaring this constructor removes the default one, so every SubMenu must be built with
         * an id and a name; its other fields stay null or 0.
         */
        public SubMenu(String id, String sub_menu_name)
        {
            this.id = id;
            this.sub_menu_name = sub_menu_name;
        }

        public java.lang.String parent_id;
        public java.lang.String sub_menu_img;
        public int store_count;
        public java.lang.String id;//小分类id 
        public java.lang.String isUsed;
        public java.lang.String sub_menu_sort;
        public java.lang.String sub_menu_name;
    }

    public static class Menu
    {
        public int menu_sort;
        public ArrayList<SubMenu> subMenu;
        public java.lang.String menu_img;
        public java.lang.String isUsed;
        public java.lang.String parent_id;
        public java.lang.String id;
        public java.lang.String store_menu_name;
    }

}
