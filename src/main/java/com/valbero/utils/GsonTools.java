/*
 * Converts between JSON text and objects, using a new Gson instance for each call; parse failures
 * come back as null instead of as exceptions.
 */
package com.valbero.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Json 与对象之间的转换
 */
public class GsonTools
{
    /**
     * Json 转成对象；不是对应的 Json 时返回 null
     */
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls)
    {
        try
        {
            return new Gson().fromJson(gsonString, cls);
        }
        catch (JsonParseException e)
        {
            return null;
        }
    }

    /**
     * Json 对象转成 Map，数字为 Double；不是 Json 对象时返回 null
     */
    public static Map<String, Object> changeGsonToMaps(String gsonString)
    {
        try
        {
            // The anonymous TypeToken subclass keeps the Map<String, Object> type so Gson builds a
            // map; JSON numbers become Double, e.g. 3 reads as 3.0.
            return new Gson().fromJson(gsonString, new TypeToken<Map<String, Object>>()
            {
            });
        }
        catch (JsonParseException e)
        {
            return null;
        }
    }

    public static String createGsonString(Object object)
    {
        return new Gson().toJson(object);
    }
}
