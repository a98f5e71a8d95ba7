/*
 * Image carousel: a FrameLayout filled by a ViewPager whose pages are ImageViews, one per URL,
 * each loaded by the image loader and reporting taps with its index. A main-thread handler
 * advances the page every three seconds, wrapping from the last page to the first. The loop runs
 * only while the view is attached to a window and has images. It starts in setImageResources or
 * onAttachedToWindow and stops in onDetachedFromWindow.
 */
package com.valbero.view.ImageCycleView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbero.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每个地址一页图片，自动翻页，点击回调
 */
public class ImageCycleView extends FrameLayout
{
    /** 自动翻页间隔（毫秒） */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so cycleTask changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable cycleTask = new Runnable()
    {
        @Override
        public void run()
        {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1)
            {
                // For example, with 4 pages, page 3 moves to (3+1)%4 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposts itself even with one page or none, so the loop keeps running until the view
            // is detached.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置要轮播的图片
     *
     * @param urls          图片地址
     * @param listener      点击回调
     * @param startPosition 最先显示的图片序号
     */
    public void setImageResources(ArrayList<String> urls, final ImageCycleViewListener listener,
            int startPosition)
    {
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < urls.size(); i++)
        {
            // A fixed copy of the loop index for the click listener to report.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onImageClick(position, v);
                }
            });
            ImageLoader.getInstance().displayImage(urls.get(i), imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(pages));
        viewPager.setCurrentItem(startPosition);
        if (getWindowToken() != null)// 已显示在窗口中，否则等 onAttachedToWindow
        {
            startCycle();
        }
    }

    private void startCycle()
    {
        // Removing any pending task first keeps at most one in the queue, however often this is
        // called.
        handler.removeCallbacks(cycleTask);
        handler.postDelayed(cycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Without images there is nothing to cycle; setImageResources starts the loop later.
        if (viewPager.getAdapter() != null)
        {
            startCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops the self-reposting task so the handler no longer runs it after the view is
        // detached.
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    /**
     * 图片点击回调
     */
    public interface ImageCycleViewListener
    {
        void onImageClick(int position, View imageView);
    }
}
