/*
 * Walks registration from start to finish: request a code for a new phone, read the code the
 * backend logged, and enter it to reach the password screen. That screen rejects mismatched
 * passwords, and on a match it logs in a new user with zero money and opens the main screen. A
 * second test launches the password screen directly with a code the backend refuses, expecting its
 * message and no user.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class RegisterTest extends AppTestBase
{
    /**
     * Eleven digits starting with 1, so it passes the mobile number check.
     */
    private static final String NEW_PHONE = "13912345678";

    @Test
    public void codeFromTheBackendRegistersAndOpensMain()
    {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.tel, NEW_PHONE);
        register.findViewById(R.id.getCodeBtn).performClick();
        await(() -> "请注意查收验证码".equals(toast()));
        // The code is read from the backend log line "getAuCode <phone> <digits>"; find() must run
        // before group(1), or group throws.
        Matcher code = Pattern.compile("getAuCode " + NEW_PHONE + " (\\d+)").matcher(backendLog());
        code.find();
        type(register, R.id.pwd, code.group(1));
        register.findViewById(R.id.loginBtn).performClick();
        // Code and phone travel to the password screen as the auCode and reg_phone extras.
        Intent next = started(register);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code.group(1), next.getStringExtra("auCode"));
        assertEquals(NEW_PHONE, next.getStringExtra("reg_phone"));

        SetPwdActivity setPwd = launch(SetPwdActivity.class, next);
        type(setPwd, R.id.pwd, "abc123");
        type(setPwd, R.id.re_pwd, "abc124");
        setPwd.findViewById(R.id.submitBtn).performClick();
        assertEquals("两次密码不一致！", alert());
        type(setPwd, R.id.re_pwd, "abc123");
        setPwd.findViewById(R.id.submitBtn).performClick();
        await(() -> MyApplication.getInstance().getLoginUser() != null);
        assertEquals(NEW_PHONE, MyApplication.getInstance().getLoginUser().getReg_phone());
        // A new account's money reads as the string 0.
        assertEquals("0", MyApplication.getInstance().getLoginUser().getMoney());
        assertEquals(MainActivity.class.getName(), started(setPwd).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedWithTheBackendsMessage()
    {
        // The password screen takes code and phone from its extras, so it can be launched directly
        // with code 000000, which the backend refuses.
        Intent intent = new Intent().putExtra("auCode", "000000").putExtra("reg_phone", NEW_PHONE);
        SetPwdActivity setPwd = launch(SetPwdActivity.class, intent);
        type(setPwd, R.id.pwd, "abc123");
        type(setPwd, R.id.re_pwd, "abc123");
        setPwd.findViewById(R.id.submitBtn).performClick();
        await(() -> "验证码错误".equals(toast()));
        assertEquals(null, MyApplication.getInstance().getLoginUser());
    }
}
