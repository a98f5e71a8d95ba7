/*
 * Adapter for the home grid. Each cell is a vertical LinearLayout built in code, holding an
 * ImageView as child 0 and a centered TextView as child 1. Binding fills these children from the
 * entity's icon resource and label. Recycled cells keep this structure, so binding reaches the
 * children only by index and never rebuilds them.
 */
package com.valbero.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbero.entity.HomeGridViewEntity;

import java.util.List;

/**
 * 首页分类格子：每项一个图标和名称
 */
public class HomeGridViewAdapter extends BaseAdapter
{
    private final Context context;
    private final List<HomeGridViewEntity> list;

    public HomeGridViewAdapter(Context context, List<HomeGridViewEntity> list)
    {
        this.context = context;
        this.list = list;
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
        // Any convertView is assumed to come from this adapter, and so to be a LinearLayout with
        // the two children.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null)
        {
            // 5dp converted to pixels, e.g. 15 px at density 3.0.
            int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.addView(new ImageView(context));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            item.addView(name);
        }
        // Child indexes 0 and 1 must match the order in which addView added the image and the text
        // above.
        HomeGridViewEntity entity = list.get(position);
        ((ImageView) item.getChildAt(0)).setImageResource(entity.getButtonResId());
        ((TextView) item.getChildAt(1)).setText(entity.getTvStr());
        return item;
    }
}
