/*
 * Empty list adapter that always reports zero rows, so a list using it shows only its header and
 * footer views; the context argument is ignored.
 */
package com.valbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 商家详情页列表的适配器：内容都在列表头里，列表本身没有行
 */
public class ShopDetailAdapter extends BaseAdapter
{
    public ShopDetailAdapter(Context context)
    {
    }

    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Not reached while getCount returns 0.
        return new View(parent.getContext());
    }
}
