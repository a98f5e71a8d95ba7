/*
 * Adapter for the main category list in a picker. Each row is a TextView built in code, showing
 * the category's icon on the left and its name. The row at selectItem gets a white background and
 * the others light grey. setSelectItem only stores the index, so the list must be refreshed for
 * the highlight to move.
 */
package com.valbero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbero.bean.RecommendView;

import java.util.ArrayList;

/**
 * 分类弹窗的大类列表：图标和名称，选中项背景为白色
 */
public class ClassifyMainAdapter extends BaseAdapter
{
    private final Context context;
    private final ArrayList<RecommendView> list;
    /**
     * Defaults to 0, so the first row is highlighted until a selection is set.
     */
    private int selectItem;

    public ClassifyMainAdapter(Context context, ArrayList<RecommendView> list)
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
            // 12dp converted to pixels, e.g. 24 px at density 2.0.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            item = new TextView(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setCompoundDrawablePadding(padding / 2);
        }
        RecommendView view = list.get(position);
        item.setText(view.name);
        item.setCompoundDrawablesWithIntrinsicBounds(view.imageID, 0, 0, 0);
        // The background is set on every bind, because a recycled row keeps the color of the row
        // it last showed.
        item.setBackgroundColor(position == selectItem ? Color.WHITE : Color.rgb(0xEE, 0xEE, 0xEE));
        return item;
    }
}
