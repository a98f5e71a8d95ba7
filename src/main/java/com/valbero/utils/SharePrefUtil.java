/*
 * Reads and writes strings in the private "config" SharedPreferences file; saveString uses apply,
 * so the value is in memory at once and written to disk in the background.
 */
package com.valbero.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharePrefUtil
{
    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue)
    {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value)
    {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
