// Stand-in for the Baidu map SDK's com.baidu.mapapi.MKGeneralListener (no registry serves the Baidu SDK).
package com.baidu.mapapi;

/**
 * 网络状态和授权结果的监听
 */
public interface MKGeneralListener
{
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
