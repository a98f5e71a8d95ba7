/*
 * Tests the shop detail screen against the local backend that AppTestBase runs as server. The
 * first test adds a comment straight through the backend's HTTP action, opens store 1, checks its
 * texts and lists, then follows the call, map, album and pay actions. Store 2 then checks that the
 * album follows the store shown. The second test stops the backend first, so the map and album
 * clicks must start nothing.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.valbero.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopDetailTest extends AppTestBase
{
    private static final String UPLOAD = "http://203.0.113.10:9090/buygo/upload/";

    @Test
    public void showsTheStoreAndOpensCallMapAlbumAndPay() throws Exception
    {
        // a third comment: only the newest two show
        addComment("又来了");
        ShopDetailActivity detail = launch(ShopDetailActivity.class, new Intent().putExtra("store_id", "1"));
        // Four recommended items show the store data has arrived, so the texts below are read only
        // after that.
        await(() -> texts(detail.findViewById(R.id.gv_tuijian), R.id.foodName).size() == 4);
        assertEquals("海底捞火锅(王府井店)", text(detail, R.id.textView1));
        assertEquals("￥120/人", text(detail, R.id.textView2));
        assertTrue(text(detail, R.id.addr_tv).endsWith("地址：东城区王府井大街255号新东安广场5层"));
        assertEquals(Arrays.asList("双人火锅套餐", "四人欢聚套餐"), texts(detail.findViewById(R.id.lv_taocan), R.id.name2));
        assertEquals(Arrays.asList("免费WiFi", "可停车", "24小时营业"), texts(detail.findViewById(R.id.gv_shopservice), R.id.tv_service));
        // The newest comment comes first because the backend inserts each evaluation at the head
        // of the store's comment list.
        assertEquals(Arrays.asList("又来了", "服务特别周到，锅底很香，肥牛新鲜。"), texts(detail.findViewById(R.id.lv_pingjia), R.id.commitContent));

        detail.findViewById(R.id.textView3).performClick();
        Intent call = started(detail);
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:010-65281234", call.getDataString());
        detail.findViewById(R.id.addr_tv).performClick();
        Intent map = started(detail);
        Bundle shop = map.getBundleExtra("shopinfo");
        assertEquals("海底捞火锅(王府井店)", shop.getString("shopname"));
        // The map screen gets the Intent the detail started, with its shopinfo Bundle, and must
        // itself hand the store's coordinates on as a geo: URI.
        ShopsMapActivity shopsMap = launch(ShopsMapActivity.class, map);
        Intent geo = started(shopsMap);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString().startsWith("geo:39.9170,116.4055"));
        detail.findViewById(R.id.imageView1).performClick();
        assertEquals(Arrays.asList(UPLOAD + "store1.png", UPLOAD + "meal101.png", UPLOAD + "meal102.png"), album(detail));

        withText(detail, "优惠买单").performClick();
        PreferentialPayActivity pay = launch(PreferentialPayActivity.class, started(detail));
        pay.findViewById(R.id.useIntegralLayout).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.integralLayout).getVisibility());

        ShopDetailActivity other = launch(ShopDetailActivity.class, new Intent().putExtra("store_id", "2"));
        await(() -> ((ListView) other.findViewById(R.id.lv_taocan)).getAdapter() != null);
        other.findViewById(R.id.imageView1).performClick();
        assertEquals(Arrays.asList(UPLOAD + "store2.png", UPLOAD + "meal201.png"), album(other));
        // album() bound each item, so the image loader's request for a store 2 picture shows up in
        // the backend log after a while.
        await(() -> backendLog().contains("GET /buygo/upload/meal201.png"));
    }

    @Test
    public void aStoreThatDidNotLoadOpensNoMapNorAlbum()
    {
        server.stop();
        ShopDetailActivity detail = launch(ShopDetailActivity.class, new Intent().putExtra("store_id", "1"));
        // With no backend the store never loads; the clicks wait until the latest dialog has
        // closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.addr_tv).performClick();
        detail.findViewById(R.id.imageView1).performClick();
        assertNull(started(detail));
    }

    /** The pictures the album opened from the detail shows, each handed to the image loader. */
    private static List<Object> album(ShopDetailActivity detail)
    {
        GridView grid = follow(detail, ShopsAlbumActivity.class).findViewById(R.id.gridView1);
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            // getView runs only so each item is bound and its URL handed to the image loader; the
            // views are dropped.
            grid.getAdapter().getView(i, null, grid);
            urls.add(grid.getAdapter().getItem(i));
        }
        return urls;
    }

    private void addComment(String content) throws Exception
    {
        URL url = new URL("http://127.0.0.1:" + server.port() + "/buygo/storeInfo/insertStoreEvaluate.action");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream())
        {
            // Content is placed in the JSON unescaped, so it must hold no quote or backslash.
            String body = "{\"store_id\":\"1\",\"consumer_id\":\"1\",\"evaluate_describe\":\"" + content + "\"}";
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The backend answers 200 for every known action, a failed one too, so this only shows the
        // request was taken.
        assertEquals(200, c.getResponseCode());
    }
}
