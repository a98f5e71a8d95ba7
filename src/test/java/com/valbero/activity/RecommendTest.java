/*
 * Checks that the recommend list for the test position narrows step by step. Distance choice 1
 * keeps two stores, price choice 3 keeps one, and a second-level class under main entry 3 switches
 * to a single store. It then checks the shown row still opens its store after a refused reload.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.AppTestBase;
import com.valbero.view.PullToRefreshListView;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;

public class RecommendTest extends AppTestBase
{
    @Test
    public void distancePriceAndClassificationNarrowTheList() throws IOException
    {
        loadCategoriesAndStandAt(39.915, 116.404);
        RecommendActivity recommend = launch(RecommendActivity.class);
        ListView list = ((PullToRefreshListView) recommend.findViewById(R.id.pullToRefreshListView1)).getRefreshableView();
        await(() -> texts(list, R.id.title).size() == 4);

        ((CheckBox) recommend.findViewById(R.id.cb_2)).setChecked(true);
        // Choice 1 of the distance popup keeps the two stores nearest the test position.
        pick(popup(R.id.listView1), 1);
        await(() -> texts(list, R.id.title).equals(Arrays.asList("海底捞火锅(王府井店)", "护国寺小吃(王府井店)")));
        ((CheckBox) recommend.findViewById(R.id.cb_4)).setChecked(true);
        pick(popup(R.id.gv_price), 3);
        await(() -> texts(list, R.id.title).equals(Arrays.asList("海底捞火锅(王府井店)")));
        ((CheckBox) recommend.findViewById(R.id.cb_1)).setChecked(true);
        // Picking main class 3 fills the second-level list, whose first entry is read through a
        // fresh adapter view before it is picked.
        pick(popup(R.id.classify_mainlist), 3);
        AdapterView<?> more = (AdapterView<?>) popup(R.id.classify_morelist);
        assertEquals("KTV", ((TextView) more.getAdapter().getView(0, null, more)).getText().toString());
        pick(more, 0);
        await(() -> texts(list, R.id.title).equals(Arrays.asList("好乐迪KTV(王府井店)")));

        // Row 0 is the only shown store, and it must still open store_id 7 after the reload is
        // refused.
        assertEquals("7", storeOpenedAfterARefusedReload(recommend, list, 0));
    }
}
