// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (no registry serves xUtils 2).
package com.lidroid.xutils.http;

/**
 * 请求结果
 */
public class ResponseInfo<T>
{
    public final T result;

    public ResponseInfo(T result)
    {
        this.result = result;
    }
}
