/*
 * Walks through the receiver address screens. The empty list shows its placeholder, and
 * AddReceiverAddressActivity rejects a missing name and a 10-digit phone. Two addresses are saved,
 * and after a pause and resume the list shows both. In edit mode a row's check box must keep its
 * state through view reuse, and deleting the checked first address leaves the other one first.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valbero.AppTestBase;
import com.valbero.bean.RecevierAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AddressTest extends AppTestBase
{
    @Test
    public void addressIsCheckedAddedListedAndDeleted()
    {
        login();
        // The controller is kept so the screen can later be paused and resumed, which is how the
        // added addresses come into view.
        ActivityController<ReceiverAddressActivity> controller =
                Robolectric.buildActivity(ReceiverAddressActivity.class).setup();
        ReceiverAddressActivity list = controller.get();
        await(() -> "暂无收货地址".equals(toast()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_noAddress).getVisibility());

        list.findViewById(R.id.bt_addAddress).performClick();
        AddReceiverAddressActivity add = follow(list, AddReceiverAddressActivity.class);
        add.findViewById(R.id.rightBtn).performClick();
        assertEquals("姓名不能为空！", alert());
        type(add, R.id.revevierName, "李四");
        type(add, R.id.recevierPhone, "1391234567");
        add.findViewById(R.id.rightBtn).performClick();
        assertEquals("请输入正确的手机号！", alert());
        type(add, R.id.recevierPhone, "13912345678");
        type(add, R.id.recevierAddress, "北京市东城区王府井大街1号");
        add.findViewById(R.id.rightBtn).performClick();
        await(add::isFinishing);
        AddReceiverAddressActivity second = launch(AddReceiverAddressActivity.class);
        type(second, R.id.revevierName, "王五");
        type(second, R.id.recevierPhone, "13912345679");
        type(second, R.id.recevierAddress, "北京市东城区东四北大街2号");
        second.findViewById(R.id.rightBtn).performClick();
        await(second::isFinishing);

        // After resuming, the list must show the two addresses added on the other screens.
        controller.pause().resume();
        ListView addresses = (ListView) list.findViewById(R.id.lv_allAddress);
        await(() -> addresses.getChildCount() == 2);
        assertEquals("收货人:李四", text(list, R.id.recevieName));
        assertEquals(View.GONE, list.findViewById(R.id.rl_noAddress).getVisibility());
        // The right button switches to edit mode: the add button reads 删除 and the rows' check
        // boxes appear.
        list.findViewById(R.id.rightBtn).performClick();
        assertEquals("删除", text(list, R.id.bt_addAddress));
        View row = addresses.getChildAt(0);
        CheckBox check = (CheckBox) row.findViewById(R.id.cb_receiver_address);
        await(() -> check.getVisibility() == View.VISIBLE);
        check.performClick();
        // the row scrolls away and its view shows the other address, then comes back
        addresses.getAdapter().getView(1, row, addresses);
        // Reused for position 1, the view must show that row's unchecked state, not the box ticked
        // for row 0.
        assertFalse(check.isChecked());
        addresses.getAdapter().getView(0, row, addresses);
        assertTrue(check.isChecked());
        list.findViewById(R.id.bt_addAddress).performClick();
        // Deleting the checked row 0 (李四) leaves 王五 first in the adapter right away; the server's
        // delete answer is awaited afterwards.
        assertEquals("王五", ((RecevierAddress.Address) addresses.getAdapter().getItem(0)).receive_name);
        await(() -> backendLog().contains("删除成功"));
    }
}
