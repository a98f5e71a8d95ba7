/*
 * Generic list adapter that holds its own copy of the data and an optional cap on how many rows
 * are shown. getView takes a row helper from BaseAdapterHelper, and the subclass fills it in
 * convert. addAll and clear change the copy and then notify the list.
 */
package com.valbero.baseadapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每项由布局 layoutResId 生成，子类在 convert 中填数据
 */
public abstract class QuickAdapter<T> extends BaseAdapter
{
    private final Context context;
    private final int layoutResId;
    private final List<T> data;
    /**
     * Integer.MAX_VALUE when not given, which means no cap.
     */
    private final int maxCount;

    public QuickAdapter(Context context, int layoutResId)
    {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data)
    {
        this(context, layoutResId, data, Integer.MAX_VALUE);
    }

    /**
     * @param maxCount 最多显示的项数
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data, int maxCount)
    {
        this.context = context;
        this.layoutResId = layoutResId;
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // starts the adapter empty.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.maxCount = maxCount;
    }

    @Override
    public int getCount()
    {
        // For example, 8 items with maxCount 5 show 5 rows, while 3 items show 3.
        return Math.min(data.size(), maxCount);
    }

    @Override
    public T getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(helper, getItem(position));
        // Returns the helper's root view, which the list hands back as convertView on a later
        // call.
        return helper.getView();
    }

    public void addAll(List<T> elements)
    {
        data.addAll(elements);
        notifyDataSetChanged();
    }

    public void clear()
    {
        data.clear();
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);
}
