/*
 * Checks the account screens against the local backend. After login, the account screen shows the
 * user's name and phone. EditPwdActivity rejects an empty and a wrong old password before sending
 * the change. EditPhoneNumActivity refuses a malformed number, then accepts the verification code
 * the backend logged and updates the logged-in user's phone.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;
import com.valbero.view.SFProgrssDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase
{
    private static final String NEW_PHONE = "13912345678";

    @Test
    public void accountChangesPasswordAndPhone()
    {
        login();
        AccountActivity account = launch(AccountActivity.class);
        assertEquals("张小明", text(account, R.id.textView5));
        assertEquals(PHONE, text(account, R.id.textView7));

        withText(account, "修改密码").performClick();
        EditPwdActivity editPwd = follow(account, EditPwdActivity.class);
        withText(editPwd, "提交").performClick();
        assertEquals("密码不能为空！", alert());
        // The empty-field alert must appear with no progress dialog left showing, so the check
        // happens before any request.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            assertFalse(dialog instanceof SFProgrssDialog && dialog.isShowing());
        }
        type(editPwd, R.id.pwd, "000000");
        type(editPwd, R.id.new_pwd, "654321");
        type(editPwd, R.id.re_pwd, "654321");
        withText(editPwd, "提交").performClick();
        assertEquals("旧密码不正确！", alert());
        type(editPwd, R.id.pwd, PASSWORD);
        withText(editPwd, "提交").performClick();
        await(editPwd::isFinishing);
        // Matches the end of the logged request body followed by the logged 200 answer, which
        // shows the new password was both sent and accepted.
        assertTrue(backendLog().contains("\"new_pwd\":\"654321\"}\n200 {\"success\":true"));

        account.findViewById(R.id.textView7).performClick();
        EditPhoneNumActivity editPhone = follow(account, EditPhoneNumActivity.class);
        // Ten digits, one short of an 11-digit phone number, must be refused on the screen itself.
        type(editPhone, R.id.editText1, "2391234567");
        withText(editPhone, "获取验证码").performClick();
        assertEquals("请输入正确的手机号！", alert());
        type(editPhone, R.id.editText1, NEW_PHONE);
        withText(editPhone, "获取验证码").performClick();
        await(() -> "请注意查收验证码".equals(toast()));
        // The issued code appears only in the backend log, on a line of the form getAuCode, phone,
        // digits; the first match is used.
        Matcher code = Pattern.compile("getAuCode " + NEW_PHONE + " (\\d+)").matcher(backendLog());
        code.find();
        type(editPhone, R.id.editText2, code.group(1));
        withText(editPhone, "提交").performClick();
        await(editPhone::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(NEW_PHONE, MyApplication.getInstance().getLoginUser().getReg_phone());
    }
}
