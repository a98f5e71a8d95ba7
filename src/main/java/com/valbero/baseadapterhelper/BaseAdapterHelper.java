/*
 * View holder for list rows. It inflates a row layout once, stores itself as the row's tag, and
 * caches child views by id so later binds skip findViewById. QuickAdapter obtains a helper through
 * get, which reuses the tag of a recycled row.
 */
package com.valbero.baseadapterhelper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表项的View持有者：由布局生成一次，随convertView复用，缓存找到的子View
 */
public class BaseAdapterHelper
{
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId)
    {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to find the helper of a recycled row.
        convertView.setTag(this);
    }

    /**
     * 取convertView上的helper，没有convertView时由布局新建
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId)
    {
        if (convertView == null)
        {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        // The recycled view must have been inflated here; a view carrying a different tag would
        // fail this cast.
        return (BaseAdapterHelper) convertView.getTag();
    }

    /**
     * 列表项的根View
     */
    View getView()
    {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            // Only the first lookup for an id searches the row; later calls are served from the
            // cache.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, String text)
    {
        // The view with this id must be a TextView, or the cast in getView fails.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
