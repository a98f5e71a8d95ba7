// Stand-in for xUtils 2's com.lidroid.xutils.util.LogUtils (no registry serves xUtils 2).
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils
{
    private static final String TAG = "xUtils";

    /** 是否输出 debug 日志 */
    public static boolean allowD = true;

    public static void d(String content)
    {
        if (allowD)
        {
            Log.d(TAG, content);
        }
    }

    public static void i(String content)
    {
        // No allowI check here, unlike xUtils.
        Log.i(TAG, content);
    }
}
