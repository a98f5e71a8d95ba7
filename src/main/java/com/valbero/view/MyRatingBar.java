/*
 * RatingBar subclass with only the XML inflation constructor; it adds no behavior.
 */
package com.valbero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级评分条
 */
public class MyRatingBar extends RatingBar
{
    public MyRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
