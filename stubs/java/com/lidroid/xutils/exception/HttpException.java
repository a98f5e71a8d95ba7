// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (no registry serves xUtils 2).
package com.lidroid.xutils.exception;

/**
 * 请求失败：网络错误或非 2xx 应答
 */
public class HttpException extends Exception
{
    private static final long serialVersionUID = 1L;

    public HttpException(String detailMessage)
    {
        super(detailMessage);
    }

    public HttpException(Throwable throwable)
    {
        super(throwable);
    }
}
