/*
 * Checks two sales lists. The panic-buy list shows three goods; ordering the second opens a
 * confirm screen that asks for login when logged out. Once logged in, it submits an order of one
 * item for 1000 score, finishes, and opens payment. The flash-sale list shows three deals with
 * prices on their buttons and opens the clicked row's store.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.valbero.AppTestBase;

import org.junit.Test;

import java.util.Arrays;

public class SalesTest extends AppTestBase
{
    @Test
    public void panicBuyListsTheGoodsOnSaleAndOrdersOne()
    {
        PanicBuyActivity panic = launch(PanicBuyActivity.class);
        AdapterView<?> list = panic.findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("北京饭店自助早餐单人券", "古北水镇门票一张", "木北造型头发护理一次"), texts(list, R.id.textView1));
        assertEquals("￥98.0", texts(list, R.id.textView2).get(0));
        // The buy button lives in the row view, so a fresh view for position 1 is built from the
        // adapter and its button clicked.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_gotoshop).performClick();
        Intent buy = started(panic);
        assertEquals(ConfirmOrderQuickActivity.class.getName(), buy.getComponent().getClassName());

        ConfirmOrderQuickActivity loggedOut = launch(ConfirmOrderQuickActivity.class, buy);
        assertEquals("古北水镇门票一张", text(loggedOut, R.id.taocanName));
        assertEquals("1000", text(loggedOut, R.id.scoreCost));
        loggedOut.findViewById(R.id.commiteOrder).performClick();
        await(() -> "请先登录".equals(toast()));
        login();
        // A new confirm screen is launched from the same intent after login rather than reusing
        // the logged-out one.
        ConfirmOrderQuickActivity confirm = launch(ConfirmOrderQuickActivity.class, buy);
        confirm.findViewById(R.id.commiteOrder).performClick();
        await(confirm::isFinishing);
        // Score 1000 is serialized as 1000.0, and the sub-order names goods id 1001 with count 1.
        assertTrue(backendLog().contains("\"shop_num\":1,\"score\":1000.0,"));
        assertTrue(backendLog().contains("\"consumerSubOrderList\":[{\"shop_id\":\"1001\",\"shop_count\":1"));
        assertEquals(PaymentActivity.class.getName(), started(confirm).getComponent().getClassName());
    }

    @Test
    public void flashSalesOpenTheirStore()
    {
        ShopBuyActivity sales = launch(ShopBuyActivity.class);
        AdapterView<?> list = sales.findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("海底捞双人火锅套餐限时抢", "好乐迪下午场小包3小时", "北京饭店豪华双床房一晚"), texts(list, R.id.textView1));
        assertEquals(Arrays.asList("￥128.0抢", "￥99.0抢", "￥399.0抢"), texts(list, R.id.button1));
        // An item click at position 1, with a null view and id 1, opens the second deal's store,
        // store_id 7.
        list.performItemClick(null, 1, 1);
        assertEquals("7", started(sales).getStringExtra("store_id"));
    }
}
