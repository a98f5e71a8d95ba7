// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (no registry serves xUtils 2).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送 HTTP 请求：在后台线程用 HttpURLConnection 请求，在主线程回调结果。
 */
public class HttpUtils
{
    private static final int TIMEOUT = 15 * 1000;

    /**
     * 缓存有效期（毫秒）：这里不做缓存，每次都请求服务器
     */
    public void configCurrentHttpCacheExpiry(long currRequestExpiry)
    {
    }

    /**
     * 发送请求，结果文本（UTF-8）通过 callBack 在主线程返回
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack)
    {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts a new thread and returns nothing, whereas xUtils 2 runs requests on a
        // shared thread pool and returns a handler that can cancel them.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final String body = request(method, url, params);
                    handler.post(new Runnable()
                    {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run()
                        {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                }
                catch (final HttpException e)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException
    {
        HttpURLConnection conn = null;
        try
        {
            // The URL is used as given, so any query-string parameters in RequestParams are never
            // appended, unlike in xUtils 2.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            HttpEntity entity = params == null ? null : params.getBodyEntity();
            if (entity != null)
            {
                Header type = entity.getContentType();
                // A body entity without its own content type is sent as application/json here,
                // whereas the library's HttpClient path adds no such default.
                conn.setRequestProperty("Content-Type", type != null ? type.getValue() : "application/json");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300)
            {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        }
        catch (IOException e)
        {
            throw new HttpException(e);
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }
}
