// Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (no registry serves xUtils 2).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求回调，在主线程调用
 */
public abstract class RequestCallBack<T>
{
    /**
     * No onStart or onLoading hooks, unlike xUtils.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
