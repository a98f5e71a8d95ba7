/*
 * Walks the search screens: a keyword typed on SearchActivity must reach SearchDetailedActivity,
 * whose list then shows the matching stores, and a tapped store must open its shop. Each Intent a
 * screen starts is checked and then used to launch the next screen, so extras pass on as in the
 * app. The travel test does the same from SearchTravelActivity.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valbero.AppTestBase;

import org.junit.Test;

public class SearchTest extends AppTestBase
{
    @Test
    public void aKeywordListsTheMatchingStoresAndAnItemOpensItsShop()
    {
        SearchActivity search = launch(SearchActivity.class);
        search.findViewById(R.id.searchBtn).performClick();
        // An empty keyword only shows this prompt, and the next check expects started() to give
        // null.
        assertEquals("请输入搜索关键字", toast());
        assertNull(started(search));

        type(search, R.id.editText1, "王府井");
        search.findViewById(R.id.searchBtn).performClick();
        Intent intent = opened(search, SearchDetailedActivity.class, "王府井");
        SearchDetailedActivity result = launch(SearchDetailedActivity.class, intent);
        ListView list = (ListView) result.findViewById(R.id.lv_searchDetail);
        // The list fills only after the store query returns, so titles are read once an adapter is
        // set.
        await(() -> list.getAdapter() != null);
        assertEquals("[海底捞火锅(王府井店), 护国寺小吃(王府井店), 北京饭店, 好乐迪KTV(王府井店)]", texts(list, R.id.title).toString());
        // Position 2 is the third title, 北京饭店, whose shop must open with store_id 6.
        list.performItemClick(null, 2, 2);
        assertEquals("6", opened(result, ShopDetailActivity.class, null).getStringExtra("store_id"));
    }

    @Test
    public void travelSearchListsTravelStoresAndLeadsOn()
    {
        Intent intent = new Intent().putExtra("menu_id", "5");
        SearchTravelActivity travel = launch(SearchTravelActivity.class, intent);
        ListView list = (ListView) travel.findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);
        assertEquals("[古北水镇一日游, 八达岭长城一日游]", texts(list, R.id.title).toString());
        AdapterView<?> liked = (AdapterView<?>) travel.findViewById(R.id.gv_mostpeoplelike);
        assertEquals("[古北水镇一日游, 八达岭长城一日游]", texts(liked, R.id.tv_travelname).toString());

        type(travel, R.id.editText1, "长城");
        travel.findViewById(R.id.searchBtn).performClick();
        opened(travel, SearchDetailedActivity.class, "长城");
        travel.findViewById(R.id.textView2).performClick();
        assertEquals("5", opened(travel, NearbyActivity.class, null).getStringExtra("menu_id"));
    }

    private static Intent opened(Activity from, Class<?> screen, String keyword)
    {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A null keyword asserts that the Intent carries no keyword extra, as for the shop and
        // nearby screens.
        assertEquals(keyword, intent.getStringExtra("keyword"));
        return intent;
    }
}
