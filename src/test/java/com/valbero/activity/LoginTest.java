/*
 * Drives the login screen. A valid login leaves the backend's user fields on the application.
 * Empty or malformed input is stopped by local alerts before any request is sent. A wrong password
 * shows the backend's message and stores no user.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;
import com.valbero.bean.User;

import org.junit.Test;

public class LoginTest extends AppTestBase
{
    @Test
    public void loginKeepsTheUserInTheApplication()
    {
        User user = login();
        assertEquals("1", user.getId());
        assertEquals(PHONE, user.getReg_phone());
        // Score is compared as the Double 120.0, while money stays the string 88.5, matching the
        // types the User getters return.
        assertEquals(Double.valueOf(120), user.getScore());
        assertEquals("88.5", user.getMoney());
    }

    @Test
    public void checksComeBeforeTheBackend()
    {
        LoginActivity login = launch(LoginActivity.class);
        // The checks run in a fixed order: account first, then password, then phone format, each
        // alerting and stopping the click.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("账号不能为空！", alert());
        type(login, R.id.tel, PHONE);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("密码不能为空！", alert());
        // Ten digits, so with both fields filled only the phone format check fails.
        type(login, R.id.tel, "2380013800");
        type(login, R.id.pwd, PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入正确的手机号！", alert());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheBackendsMessage()
    {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tel, PHONE);
        type(login, R.id.pwd, "654321");
        login.findViewById(R.id.loginBtn).performClick();
        await(() -> "手机号或密码错误".equals(toast()));
        // A refused login must leave the application with no logged-in user.
        assertNull(MyApplication.getInstance().getLoginUser());
    }
}
