// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (no registry serves xUtils 2).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.util.List;

/**
 * 请求参数：请求体
 */
public class RequestParams
{
    private HttpEntity bodyEntity;

    public void setBodyEntity(HttpEntity bodyEntity)
    {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getBodyEntity()
    {
        return bodyEntity;
    }

    /**
     * 查询参数：本替身不能添加查询参数，所以总是 null（没有查询参数）
     */
    public List<NameValuePair> getQueryStringParams()
    {
        return null;
    }
}
