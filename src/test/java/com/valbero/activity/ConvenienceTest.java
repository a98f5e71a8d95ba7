/*
 * Checks that ConvenienceActivity loads three news items from the backend and that the third row's
 * view shows its title and content.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valbero.AppTestBase;

import org.junit.Test;

public class ConvenienceTest extends AppTestBase
{
    @Test
    public void listsTheNews()
    {
        ConvenienceActivity convenience = launch(ConvenienceActivity.class);
        AdapterView<?> list = convenience.findViewById(R.id.listView1);
        await(() -> list.getAdapter().getCount() == 3);
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("周末社区跳蚤市场", ((TextView) last.findViewById(R.id.title)).getText().toString());
        assertEquals("本周六上午9点在和平里社区广场举办二手物品交换活动。", ((TextView) last.findViewById(R.id.content)).getText().toString());
    }
}
