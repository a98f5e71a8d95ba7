/*
 * Progress dialog whose message is set once, from the text passed to the constructor.
 */
package com.valbero.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 显示提示文字的进度对话框
 */
public class CustomProgressDialog extends ProgressDialog
{
    public CustomProgressDialog(Context context, String content)
    {
        super(context);
        setMessage(content);
    }
}
