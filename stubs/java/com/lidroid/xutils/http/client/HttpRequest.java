// Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (no registry serves xUtils 2): only its HttpMethod.
package com.lidroid.xutils.http.client;

public class HttpRequest
{
    /**
     * 请求方式
     */
    public enum HttpMethod
    {
        /**
         * xUtils also offers PUT, DELETE and others.
         */
        GET, POST
    }
}
