// Stand-in for the Baidu map SDK's com.baidu.mapapi.BMapManager (no registry serves the Baidu SDK).
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图管理类。授权 Key 的检查是百度的许可检查，本替身无法通过，所以总是拒绝。
 */
public class BMapManager
{
    /** 授权 Key 错误 */
    private static final int PERMISSION_DENIED = 300;

    public BMapManager(Context context)
    {
    }

    /**
     * 启动管理类；Key 检查总是拒绝（onGetPermissionState(300)）
     *
     * @return 管理类已启动
     */
    public boolean init(String strKey, MKGeneralListener listener)
    {
        listener.onGetPermissionState(PERMISSION_DENIED);
        return true;
    }

    /**
     * 释放管理类：本替身没有占用资源
     */
    public void destroy()
    {
    }
}
