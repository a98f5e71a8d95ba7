/*
 * Checks the settings screen twice. Logged out, the account item only shows a login prompt, the
 * phone and update items show toasts, and the clear-cache dialog closes from either button. After
 * login(), a fresh screen must open the account, alert and feedback screens. The feedback screen
 * is then launched with the Intent the settings screen started, and sending a text must end it
 * with the thanks toast.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valbero.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AppTestBase
{
    @Test
    public void settingsOpenTheirScreensAndFeedbackIsAccepted()
    {
        SettingActivity setting = launch(SettingActivity.class);
        withText(setting, "账户信息").performClick();
        assertEquals("请先登录...", toast());
        assertNull(started(setting));
        withText(setting, "客服电话").performClick();
        assertEquals("客服电话：01010011", toast());
        withText(setting, "检查更新").performClick();
        assertEquals("已经是最新了", toast());
        // Each round reopens the dialog, since the click under test closes it.
        for (int button : new int[] {R.id.button1, R.id.button2})
        {
            withText(setting, "清除缓存").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }

        login();
        setting = launch(SettingActivity.class);
        opened(setting, "账户信息", AccountActivity.class);
        opened(setting, "消息提醒", MsgAlertActivity.class);
        Intent toFeedback = opened(setting, "意见反馈", CommentActivity.class);
        CommentActivity feedback = launch(CommentActivity.class, toFeedback);
        type(feedback, R.id.editText1, "希望多些商家");
        feedback.findViewById(R.id.rightBtn).performClick();
        // The toast is checked only once the screen is finishing, as the submit completes after
        // the click returns.
        await(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    private static Intent opened(Activity activity, String text, Class<?> cls)
    {
        withText(activity, text).performClick();
        Intent intent = started(activity);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
