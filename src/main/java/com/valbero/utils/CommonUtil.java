/*
 * Reports network state as an int: 0 when there is no active network or it is not connected, and 1
 * otherwise.
 */
package com.valbero.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil
{
    /**
     * 检查网络：0 无可用网络，1 有网络
     */
    public static int isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return 0;
        }
        return 1;
    }
}
