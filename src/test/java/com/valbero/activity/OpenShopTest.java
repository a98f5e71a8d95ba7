/*
 * Checks the open-shop form. It shows the logged-in phone and refuses an empty name with a local
 * alert. Once filled with radio1 chosen, it sends a saveCooperation request whose JSON body and
 * success reply appear in the backend log, followed by a success toast.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import com.valbero.AppTestBase;

import org.junit.Test;

public class OpenShopTest extends AppTestBase
{
    @Test
    public void cooperationRequestIsCheckedThenSent()
    {
        login();
        OpenShopActivity shop = launch(OpenShopActivity.class);
        assertEquals(PHONE, text(shop, R.id.textView2));
        shop.findViewById(R.id.button2).performClick();
        assertEquals("姓名不能为空！", alert());
        type(shop, R.id.editText1, "王五");
        type(shop, R.id.editText2, "王五烤鸭");
        type(shop, R.id.editText3, "北京市东城区东四北大街1号");
        shop.findViewById(R.id.radio1).performClick();
        shop.findViewById(R.id.button2).performClick();
        // The expected log entry is the request body, with type 1 from radio1, followed on the
        // next line by the start of its 200 reply.
        String request = "saveCooperation.action {\"type\":1,\"name\":\"王五\",\"phone\":\"" + PHONE
                + "\",\"store_name\":\"王五烤鸭\",\"store_address\":\"北京市东城区东四北大街1号\"}\n"
                + "200 {\"success\":true";
        await(() -> backendLog().contains(request));
        await(() -> "提交成功".equals(toast()));
    }
}
