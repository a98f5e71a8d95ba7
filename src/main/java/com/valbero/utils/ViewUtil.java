/*
 * Small UI helpers: a one-button alert, and a guard against repeated clicks that keeps the last
 * accepted click time in a static field shared by all callers.
 */
package com.valbero.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;

public class ViewUtil
{
    private static long lastClickTime = -1;// 尚无点击

    /**
     * 弹出提示框
     */
    public static void showAalert(Context context, String msg)
    {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * 是否快速重复点击（距上次点击不到500毫秒）
     */
    public static boolean isFastDoubleClick()
    {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && time - lastClickTime < 500)
        {
            return true;
        }
        // Only accepted clicks update the time, so rapid taps are measured from the first one;
        // with taps at 0, 300 and 600 ms, 300 is rejected and 600 is accepted.
        lastClickTime = time;
        return false;
    }
}
