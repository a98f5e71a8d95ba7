/*
 * Data for one home grid cell: a drawable resource id for the icon and the label text, both read
 * by HomeGridViewAdapter.
 */
package com.valbero.entity;

/**
 * 首页分类格子：图标和名称
 */
public class HomeGridViewEntity
{
    private int buttonResId;
    private String tvStr;

    public int getButtonResId()
    {
        return buttonResId;
    }

    public void setButtonResId(int buttonResId)
    {
        this.buttonResId = buttonResId;
    }

    public String getTvStr()
    {
        return tvStr;
    }

    public void setTvStr(String tvStr)
    {
        this.tvStr = tvStr;
    }
}
