/*
 * Exercises the profile tab hosted in MainActivity. While logged out, guarded entries only show a
 * toast and start nothing. A login started from the tab's own intent returns its result to the
 * tab, which then shows phone, balance and score. Each entry is then clicked and the activity it
 * starts is checked. The private opened helper performs each click and checks the started target.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTestBase
{
    @Test
    public void mineShowsTheUserAndOpensItsEntries()
    {
        MainActivity main = launch(MainActivity.class);
        // The profile tab is selected only once the application holds the class menu.
        await(() -> MyApplication.getInstance().getClassMenu() != null);
        main.getTabHost().setCurrentTab(3);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        // The login intent is kept so it can be launched later and its result delivered back as
        // the reply to this exact request.
        Intent toLogin = opened(mine.findViewById(R.id.clickLoginTV), LoginActivity.class);
        for (View entry : new View[] {withText(mine, "我要开店"), mine.findViewById(R.id.imageView2),
                mine.findViewById(R.id.textView2)})
        {
            // Toasts are reset per entry so the assertion sees the toast from this click, not one
            // left by the previous entry.
            ShadowToast.reset();
            entry.performClick();
            assertEquals("请先登录...", toast());
            // A guarded entry must start no activity while no user is logged in.
            assertNull(started(mine));
        }

        LoginActivity login = launch(LoginActivity.class, toLogin);
        type(login, R.id.tel, PHONE);
        type(login, R.id.pwd, PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        // Results are not routed between activities automatically here, so the login's result is
        // handed to the tab by hand with receiveResult, matched on toLogin.
        ShadowActivity result = shadowOf(login);
        await(() -> result.getResultIntent() != null);
        shadowOf(mine).receiveResult(toLogin, result.getResultCode(), result.getResultIntent());
        assertEquals(PHONE, text(mine, R.id.phoneNum));
        // Balance and score labels hold value and caption on two lines; score 120 prints as 120.0
        // because it is a double.
        assertEquals("88.5\n余额", text(mine, R.id.textView2));
        assertEquals("120.0\n积分", text(mine, R.id.textView3));

        opened(withText(mine, "积分抢拍"), PanicBuyActivity.class);
        opened(withText(mine, "我要开店"), OpenShopActivity.class);
        opened(withText(mine, "设置"), SettingActivity.class);
        opened(mine.findViewById(R.id.imageView2), MsgActivity.class);
        opened(mine.findViewById(R.id.textView2), BalanceActivity.class);
        opened(mine.findViewById(R.id.imageView3), ShoppingCarActivity.class);
        opened(mine.findViewById(R.id.loginVip), AccountActivity.class);
        // Both category icons open the paid-orders list, told apart only by the menu_id extra, 1
        // for food and 301 for KTV.
        Intent food = opened(mine.findViewById(R.id.iv_food), AlreadyPaidActivity.class);
        assertEquals("1", food.getStringExtra("menu_id"));
        Intent ktv = opened(mine.findViewById(R.id.iv_ktv), AlreadyPaidActivity.class);
        assertEquals("301", ktv.getStringExtra("menu_id"));
    }

    @Test
    public void balanceShowsTheMoneyAndTheCartItsTitle()
    {
        login();
        assertEquals("￥88.5", text(launch(BalanceActivity.class), R.id.textView1));
        assertEquals("购物车", text(launch(ShoppingCarActivity.class), R.id.title));
    }

    /**
     * Clicks the view, takes the intent its host activity started next and checks its target
     * class; the view's context must be an Activity or the cast fails.
     */
    private static Intent opened(View view, Class<?> cls)
    {
        view.performClick();
        Intent intent = started((Activity) view.getContext());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
