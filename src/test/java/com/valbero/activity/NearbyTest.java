/*
 * Covers the nearby stores list for menu 1. Category and price popups narrow the shown titles, a
 * row opens its store, and the map link leads to a geo intent at the test position. The drag
 * helper fakes pull gestures to show that only a long pull reloads. Other tests cover a refused
 * reload and a stopped backend.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valbero.AppTestBase;
import com.valbero.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NearbyTest extends AppTestBase
{
    @Test
    public void listsFiltersAndOpensStoresAndMap()
    {
        // Categories and the fixed position 39.915, 116.404 are set before launch; the same
        // coordinates come back in the map's geo URI.
        loadCategoriesAndStandAt(39.915, 116.404);
        NearbyActivity nearby = launch(NearbyActivity.class, new Intent().putExtra("menu_id", "1"));
        ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.pullToRefreshListView1)).getRefreshableView();
        List<String> food = Arrays.asList("海底捞火锅(王府井店)", "金钱豹自助餐厅(东直门店)", "护国寺小吃(王府井店)", "眉州东坡酒楼(东四店)");
        // These four titles are the unfiltered list, reused later to check that choice 0 restores
        // it.
        await(() -> food.equals(texts(list, R.id.title)));

        ((CheckBox) nearby.findViewById(R.id.cb_1)).setChecked(true);
        // With the box checked, choice 2 of the category popup leaves one store, and the box takes
        // the chosen category name as its text.
        pick(popup(R.id.listView1), 2);
        assertEquals("川湘菜", text(nearby, R.id.cb_1));
        await(() -> texts(list, R.id.title).equals(Arrays.asList("眉州东坡酒楼(东四店)")));
        ((CheckBox) nearby.findViewById(R.id.cb_1)).setChecked(true);
        // Choice 0 of the category popup undoes the filter.
        pick(popup(R.id.listView1), 0);
        await(() -> food.equals(texts(list, R.id.title)));

        ((CheckBox) nearby.findViewById(R.id.cb_4)).setChecked(true);
        // Price choice 3 leaves a single store.
        pick(popup(R.id.gv_price), 3);
        await(() -> texts(list, R.id.title).equals(Arrays.asList("海底捞火锅(王府井店)")));
        ((CheckBox) nearby.findViewById(R.id.cb_4)).setChecked(true);
        ((CheckBox) popup(R.id.checkBox1)).setChecked(true);
        pick(popup(R.id.gv_price), 0);
        await(() -> texts(list, R.id.title).equals(Arrays.asList("海底捞火锅(王府井店)", "金钱豹自助餐厅(东直门店)", "护国寺小吃(王府井店)")));

        // Row 1 of the filtered list is its second store, whose detail intent carries store_id 2.
        pick(list, 1);
        assertEquals("2", started(nearby).getStringExtra("store_id"));
        nearby.findViewById(R.id.textView2).performClick();
        Intent map = started(nearby);
        // The map link starts without a shopinfo bundle, and ShopsMapActivity then starts a geo
        // view at the stored coordinates.
        assertNull(map.getBundleExtra("shopinfo"));
        ShopsMapActivity shopsMap = launch(ShopsMapActivity.class, map);
        assertEquals("geo:39.915,116.404", started(shopsMap).getDataString());
    }

    @Test
    public void onlyALongPullDownReloadsTheList()
    {
        NearbyActivity nearby = launch(NearbyActivity.class, new Intent().putExtra("menu_id", "1"));
        PullToRefreshListView pull = nearby.findViewById(R.id.pullToRefreshListView1);
        await(() -> texts(pull.getRefreshableView(), R.id.title).size() == 4);
        // Distances are scaled by display density so 30 and 150 mean dp on any test display.
        float dp = nearby.getResources().getDisplayMetrics().density;
        drag(pull, 30 * dp);
        // A 30dp pull shows no loading dialog, while a 150dp pull shows it until the reload ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        drag(pull, 150 * dp);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Splitting on the action name and subtracting one counts its occurrences: "a X b X c"
        // splits into three pieces, so two requests, the first load and the reload.
        assertEquals(2, backendLog().split("getRecommendStoreList").length - 1);
    }

    @Test
    public void aRefusedReloadLeavesTheShownRowsOpeningTheirStores() throws IOException
    {
        NearbyActivity nearby = launch(NearbyActivity.class, new Intent().putExtra("menu_id", "1"));
        ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.pullToRefreshListView1)).getRefreshableView();
        await(() -> texts(list, R.id.title).size() == 4);
        assertEquals("2", storeOpenedAfterARefusedReload(nearby, list, 1));
    }

    @Test
    public void aSilentBackendIsReported()
    {
        // Stopping the server before launch makes the first load fail, which must show the network
        // toast and leave the loading dialog closed.
        server.stop();
        launch(NearbyActivity.class, new Intent().putExtra("menu_id", "1"));
        await(() -> "网络有点小问题...".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sends a down at y 20 in the horizontal middle, then four moves 10 ms apart each adding a
     * quarter of the distance, then an up 50 ms after the down; distance 150 moves through y 57.5,
     * 95, 132.5 and 170.
     */
    private static void drag(View view, float distance)
    {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + distance * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + distance, 0));
    }
}
