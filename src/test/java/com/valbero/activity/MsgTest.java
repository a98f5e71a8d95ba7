/*
 * Checks that the message list holds the three messages of the logged-in user. Switching the
 * application's user to one with id 2 yields an empty list and a no-data toast.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;
import com.valbero.bean.User;

import org.junit.Test;

public class MsgTest extends AppTestBase
{
    @Test
    public void messagesAreThoseOfTheLoggedInConsumer()
    {
        login();
        MsgActivity msg = launch(MsgActivity.class);
        ListView list = (ListView) msg.findViewById(R.id.listView1);
        // Counts are read only after the list has laid out at least one row.
        await(() -> list.getChildCount() > 0);
        assertEquals(3, list.getCount());
        assertEquals("您在海底捞火锅(王府井店)的订单已付款成功。", text(msg, R.id.textView2));

        // Only the id is set on the replacement user; the second launch picks it up from the
        // application.
        User other = new User();
        other.setId("2");
        MyApplication.getInstance().setUser(other);
        MsgActivity none = launch(MsgActivity.class);
        await(() -> "无消息数据".equals(toast()));
        assertEquals(0, ((ListView) none.findViewById(R.id.listView1)).getCount());
    }
}
