/*
 * Supplies a plain ListView as the refreshable child of PullToRefreshBase and lets a downward pull
 * start only when the list is empty or scrolled fully to its top.
 */
package com.valbero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
{
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context)
    {
        return new ListView(context);
    }

    /**
     * 列表为空，或第一项完整显示在顶部
     */
    @Override
    protected boolean isReadyForPullDown()
    {
        ListView listView = getRefreshableView();
        // An empty list has no first child to measure, so it counts as being at the top.
        if (listView.getChildCount() == 0)
        {
            return true;
        }
        // Row 0 must be the first one shown and its top must not sit above the top padding; with
        // padding 0, a first row at top -5 blocks the pull.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
