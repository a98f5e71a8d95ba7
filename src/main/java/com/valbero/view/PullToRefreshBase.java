/*
 * Pull-to-refresh container: a vertical LinearLayout with a hidden text header above a content
 * view created by the subclass. Touches go to the content until a downward drag past the touch
 * slop starts while the content is at its top. The container then takes the gesture and shows the
 * header. A release past the pull distance enters the refreshing state and calls the listener.
 * Refreshing lasts until onPullDownRefreshComplete hides the header, and no new drag can start
 * meanwhile. The pull-up and scroll-load methods have empty bodies.
 */
package com.valbero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的基类：竖直排列的刷新头（文字）和可刷新的View。
 * 可刷新的View在顶部时向下拉过一定距离后松手，开始刷新，直到 onPullDownRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    /** 下拉超过这个距离（dp）松手才刷新 */
    private static final int PULL_DISTANCE_DP = 60;

    private final TextView headerView;
    private final T refreshableView;
    /**
     * Distance in pixels a finger must move before the motion counts as a drag.
     */
    private final int touchSlop;
    /**
     * Pixels a pull must exceed to refresh, e.g. 60dp is 180 px at density 3.0; it also sets the
     * header padding.
     */
    private final int pullDistance;

    private OnRefreshListener<T> refreshListener;
    private CharSequence lastUpdatedLabel;

    /**
     * True from a release past the pull distance until onPullDownRefreshComplete.
     */
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Y of the last ACTION_DOWN, used by both touch methods as the drag origin.
     */
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // One sixth of the pull distance, e.g. 30 px when it is 180.
        int padding = pullDistance / 6;
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Called from this constructor, so the subclass's own field initializers have not run yet
        // when createRefreshableView executes.
        refreshableView = createRefreshableView(context);
        // Zero height with weight 1 lets the content fill whatever space the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 创建可刷新的View
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * 可刷新的View是否已在顶部，可以下拉
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView()
    {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    /**
     * 上拉加载：页面的 onPullUpToRefresh 都不加载，这里不开启
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled)
    {
    }

    /**
     * 滑到底部自动加载：同上，不开启
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled)
    {
    }

    /**
     * 设置刷新头中显示的最后更新时间
     */
    public void setLastUpdatedLabel(CharSequence label)
    {
        lastUpdatedLabel = label;
        // The header text is updated at once only while refreshing; otherwise the label appears on
        // the next pull.
        if (refreshing)
        {
            showHeader("正在刷新...");
        }
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete()
    {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    /**
     * 上拉加载结束（上拉加载不会开始，没有要结束的状态）
     */
    public void onPullUpRefreshComplete()
    {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only downward moves past the slop while the content is at its top and
                // no refresh is running; upward or short moves stay with the child.
                if (!refreshing && ev.getY() - downY > touchSlop && isReadyForPullDown())
                {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Measured from the last ACTION_DOWN; the value is not used for ACTION_DOWN itself.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                // Claims the gesture when no child consumed the down event, so that later moves
                // arrive here.
                return !refreshing && isReadyForPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && !refreshing && dy > touchSlop && isReadyForPullDown())
                {
                    beingDragged = true;
                }
                if (beingDragged)
                {
                    // With a 180 px pull distance, a 100 px drag shows the pull prompt and a 200
                    // px drag shows the release prompt.
                    showHeader(dy > pullDistance ? "松开刷新" : "下拉刷新");
                }
                return beingDragged;
            case MotionEvent.ACTION_UP:
                if (beingDragged)
                {
                    beingDragged = false;
                    // A release past the distance starts a refresh; a shorter release hides the
                    // header again.
                    if (dy > pullDistance)
                    {
                        startPullDownRefresh();
                    }
                    else
                    {
                        headerView.setVisibility(GONE);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancel during a refresh leaves the header visible, since it is showing refresh
                // progress.
                if (beingDragged && !refreshing)
                {
                    headerView.setVisibility(GONE);
                }
                beingDragged = false;
                return false;
        }
        return false;
    }

    private void startPullDownRefresh()
    {
        // Set before the listener runs, so an onPullDownRefreshComplete called inside the listener
        // clears the state.
        refreshing = true;
        showHeader("正在刷新...");
        if (refreshListener != null)
        {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void showHeader(String state)
    {
        if (lastUpdatedLabel != null)
        {
            // With a label, the header shows two lines: the state, then the last update time.
            headerView.setText(state + "\n最后更新：" + lastUpdatedLabel);
        }
        else
        {
            headerView.setText(state);
        }
        headerView.setVisibility(VISIBLE);
    }

    /**
     * 刷新回调
     */
    public interface OnRefreshListener<V extends View>
    {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
