/*
 * Follows a purchase from end to end. ShopDetailActivity for store 1 lists its meals, and a tap
 * passes the meal, type and address to ImmediatelyBuyActivity. That screen sends a logged-out user
 * to LoginActivity for a result and moves on to ConfirmOrderActivity afterwards. There the
 * quantity cannot drop below 1 and the total follows the count. The submitted order and its shop
 * list must appear in the backend log before the payment screen opens.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valbero.AppTestBase;
import com.valbero.bean.StoreInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class BuyTest extends AppTestBase
{
    @Test
    public void aMealIsBoughtAfterLoggingIn()
    {
        ShopDetailActivity detail = launch(ShopDetailActivity.class, new Intent().putExtra("store_id", "1"));
        ListView meals = detail.findViewById(R.id.lv_taocan);
        // The meal list gets its adapter only after store 1's data has arrived.
        await(() -> meals.getAdapter() != null);
        meals.performItemClick(null, 0, 0);
        Intent buy = started(detail);
        assertEquals("双人火锅套餐", ((StoreInfo.StoreMeal) buy.getSerializableExtra("storemeal")).menu_name);
        assertEquals("1", buy.getStringExtra("type"));
        assertEquals("东城区王府井大街255号新东安广场5层", buy.getStringExtra("store_address"));
        ImmediatelyBuyActivity immediately = launch(ImmediatelyBuyActivity.class, buy);
        assertEquals("￥168.0", text(immediately, R.id.textView1));

        withText(immediately, "立即购买").performClick();
        assertEquals("亲，您还未登录！", toast());
        ShadowActivity.IntentForResult forLogin = shadowOf(immediately).getNextStartedActivityForResult();
        assertEquals("ImmediatelyBuy", forLogin.intent.getStringExtra("whereFrom"));
        LoginActivity login = launch(LoginActivity.class, forLogin.intent);
        type(login, R.id.tel, PHONE);
        type(login, R.id.pwd, PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        await(login::isFinishing);
        // Robolectric does not hand results back by itself, so the login screen's result code and
        // intent are passed to the buy screen by hand.
        shadowOf(immediately).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        withText(immediately, "立即购买").performClick();
        Intent confirmIntent = started(immediately);
        assertEquals("1", confirmIntent.getStringExtra("type"));

        ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, confirmIntent);
        confirm.findViewById(R.id.button2).performClick();
        assertEquals("订购数量不能小于1", toast());
        assertEquals("1", text(confirm, R.id.editText1));
        // Two increases and one decrease from 1 leave 2, and 2 × 168.0 gives the ￥336.0 total.
        confirm.findViewById(R.id.button1).performClick();
        confirm.findViewById(R.id.button1).performClick();
        confirm.findViewById(R.id.button2).performClick();
        assertEquals("2", text(confirm, R.id.editText1));
        assertEquals("￥336.0", text(confirm, R.id.totalPrice));
        confirm.findViewById(R.id.commiteOrder).performClick();
        await(confirm::isFinishing);
        // The logged request body must carry store 1, consumer 1, type 1 and the 336.0 total, in
        // this order.
        assertTrue(backendLog().contains("\"store_id\":\"1\",\"consumer_id\":\"1\",\"type\":\"1\",\"total_price\":336.0"));
        assertTrue(backendLog().contains("\"shopList\":[{\"shop_id\":\"101\",\"shop_count\":2"));
        PaymentActivity payment = launch(PaymentActivity.class, started(confirm));
        payment.findViewById(R.id.ll_chechscore).performClick();
        assertEquals(PaymentCheckStoreActivity.class.getName(), started(payment).getComponent().getClassName());
    }
}
