/*
 * Wraps one Toast built at construction; a time of 0 gives the short duration, and any other value
 * gives the long one.
 */
package com.valbero.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 土司：time 为 0 时短显示，否则长显示
 */
public class CustomToast
{
    private final Toast toast;

    public CustomToast(Context context, String msg, int time)
    {
        toast = Toast.makeText(context, msg, time == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public void show()
    {
        toast.show();
    }
}
