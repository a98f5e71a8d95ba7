/*
 * Builds a title-less dialog in code that shows a spinning progress bar with a line of text beside
 * it. Callers get it from createProgrssDialog and fill the text with setMessage.
 */
package com.valbero.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 自定义进度对话框：转圈加一行文字
 */
public class SFProgrssDialog extends Dialog
{
    private final TextView messageView;

    private SFProgrssDialog(Context context)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels (32 px at density 2.0). It is used for the outer padding and
        // for the gap before the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public static SFProgrssDialog createProgrssDialog(Context context)
    {
        return new SFProgrssDialog(context);
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }
}
