package com.valbero.bean;

/**
 * 返回实体类的父对象
 */
public class BaseBean
{
    /**
     * Every response bean inherits these fields. When success is false, msg carries the failure
     * text.
     */
    public String msg;// 请求结果失败的提示
    public boolean success;// 标记结果成功或者失败
}
