/*
 * Adapter for the sub-category list. Each row is a padded TextView with the sub-menu name. The row
 * at selectItem is light grey and the others are white, the reverse of the main list's colors.
 * setSelectItem only stores the index, so the list must be refreshed for the change to show.
 */
package com.valbero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbero.bean.StoreMenuClassify;

import java.util.ArrayList;

/**
 * 分类弹窗的小类列表：名称，选中项背景为浅灰色
 */
public class ClassifyMoreAdapter extends BaseAdapter
{
    private final Context context;
    private final ArrayList<StoreMenuClassify.SubMenu> list;
    /**
     * Starts at 0, so the first row is highlighted before any selection.
     */
    private int selectItem;

    public ClassifyMoreAdapter(Context context, ArrayList<StoreMenuClassify.SubMenu> list)
    {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem)
    {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView item = (TextView) convertView;
        if (item == null)
        {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            item = new TextView(context);
            item.setPadding(padding, padding, padding, padding);
        }
        item.setText(list.get(position).sub_menu_name);
        // Set on each bind rather than only at creation, since a recycled row may still carry the
        // old highlight.
        item.setBackgroundColor(position == selectItem ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.WHITE);
        return item;
    }
}
