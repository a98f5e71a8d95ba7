/*
 * Plain RatingBar subclass that takes its look from XML attributes and has only the inflation
 * constructor.
 */
package com.valbero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 大号星级评分条
 */
public class MyRatingBarLarge extends RatingBar
{
    public MyRatingBarLarge(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
