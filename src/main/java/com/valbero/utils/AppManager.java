/*
 * Process-wide registry of open activities, created on the first getAppManager call.
 * finishActivity removes an activity from the list and finishes it unless it is already finishing.
 */
package com.valbero.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理当前打开的Activity
 */
public class AppManager
{
    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private AppManager()
    {
    }

    public static AppManager getAppManager()
    {
        if (instance == null)
        {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity)
    {
        activities.add(activity);
    }

    /**
     * 移除并结束指定的Activity
     */
    public void finishActivity(Activity activity)
    {
        activities.remove(activity);
        // Avoids calling finish a second time on an activity that is already closing.
        if (!activity.isFinishing())
        {
            activity.finish();
        }
    }
}
