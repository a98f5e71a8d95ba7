/*
 * Tests the Home tab reached through MainActivity: its content, the screens its entries open and
 * their menu ids, and the city picked on ActivitySelectCity. It also covers a location without an
 * address and a backend without categories. BeijingGeocoder answers every reverse lookup with 北京市,
 * and standAt sets the last GPS fix. home() waits until the store list has rows besides its
 * header. opened, shown and names read the started intent and the adapters' item views.
 */
package com.valbero.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;
import com.valbero.utils.SharePrefUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase
{
    /**
     * Ignores the coordinates and returns a single address whose locality is 北京市, so the city
     * shown does not depend on real geocoding.
     */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder
    {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
        {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void showsItsContentAndLocatesTheCity()
    {
        Context app = standAt(39.915, 116.404);
        Activity home = home();
        // The ad container holds its ViewPager as its first child.
        ViewPager ads = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
        GridView scoreShop = (GridView) home.findViewById(R.id.gv_scoreshop);
        // The ads, the score-shop grid and the notice text load separately, so all three are
        // awaited.
        await(() -> ads.getAdapter() != null && scoreShop.getAdapter() != null
                && text(home, R.id.textView2).length() > 0);

        ViewPager pages = (ViewPager) home.findViewById(R.id.vPager2);
        // The labels on the two entry pages must match the string arrays in order; names reads the
        // second child of each item.
        assertArrayEquals(home.getResources().getStringArray(R.array.home_gridview1), names(pages.getChildAt(0)));
        assertArrayEquals(home.getResources().getStringArray(R.array.home_gridview2), names(pages.getChildAt(1)));
        assertEquals(3, ads.getAdapter().getCount());
        assertEquals("双十一全城商家五折起，下单即送恋爱豆！", text(home, R.id.textView2));
        assertEquals(4, scoreShop.getCount());
        assertEquals("保温杯", shown(scoreShop, 0, R.id.tv_srcoreshop));
        assertEquals("200积分", shown(scoreShop, 0, R.id.tv_score));

        ListView stores = (ListView) home.findViewById(R.id.listView1);
        // One header row plus four stores, so store rows start at position 1.
        assertEquals(1 + 4, stores.getCount());
        assertEquals("海底捞火锅(王府井店)", shown(stores, 1, R.id.title));
        assertEquals("眉州东坡酒楼(东四店)", shown(stores, 4, R.id.title));
        String addr = shown(stores, 1, R.id.tv_addr);
        assertTrue(addr, addr.startsWith("东城区王府井大街255号新东安广场5层 < "));
        // The distance is the number between " < " and the final "m". From 39.915, 116.404 to the
        // first store it must fall between 200 and 300.
        double meters = Double.parseDouble(addr.replaceAll(".* < (.*)m", "$1"));
        assertTrue(addr, meters > 200 && meters < 300);
        // The located city must show on the address button and be stored under city_now.
        assertEquals("北京市", text(home, R.id.addrBtn));
        assertEquals("北京市", SharePrefUtil.getString(app, "city_now", ""));
    }

    @Test
    public void opensTheScreensOfItsEntries()
    {
        Activity home = home();
        ViewPager pages = (ViewPager) home.findViewById(R.id.vPager2);
        // Each entry is checked by the class it starts and its menu_id extra, which is null where
        // none is passed.
        AdapterView<?> page1 = (AdapterView<?>) pages.getChildAt(0);
        AdapterView<?> page2 = (AdapterView<?>) pages.getChildAt(1);
        page1.performItemClick(null, 0, 0);
        opened(home, NearbyActivity.class, "1");
        page1.performItemClick(null, 1, 1);
        opened(home, HotelActivity.class, null);
        page1.performItemClick(null, 2, 2);
        opened(home, NearbyActivity.class, "401");
        page1.performItemClick(null, 4, 4);
        opened(home, SearchTravelActivity.class, "5");
        page2.performItemClick(null, 1, 1);
        opened(home, NearbyActivity.class, "302");
        page2.performItemClick(null, 3, 3);
        opened(home, ConvenienceActivity.class, null);
        home.findViewById(R.id.rt_travel).performClick();
        opened(home, SearchTravelActivity.class, "5");
        home.findViewById(R.id.rt_food).performClick();
        opened(home, NearbyActivity.class, "1");
        home.findViewById(R.id.rt_play).performClick();
        opened(home, NearbyActivity.class, "302");

        home.findViewById(R.id.tv_search).performClick();
        opened(home, SearchActivity.class, null);
        home.findViewById(R.id.scanBtn).performClick();
        opened(home, com.valbero.Zxing.Demo.CaptureActivity.class, null);
        home.findViewById(R.id.panicBuyLayout).performClick();
        opened(home, ShopBuyActivity.class, null);
        ((ListView) home.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        // Position 0 is the list's header, so tapping it starts nothing.
        assertNull(started(home));
        ((ListView) home.findViewById(R.id.listView1)).performItemClick(null, 2, 2);
        // Position 2 is the second store, whose store_id is 2.
        assertEquals("2", opened(home, ShopDetailActivity.class, null).getStringExtra("store_id"));
    }

    @Test
    public void showsTheCityPickedOnSelectCity()
    {
        Activity home = home();
        home.findViewById(R.id.addrBtn).performClick();
        Intent request = started(home);
        ActivitySelectCity select = launch(ActivitySelectCity.class, request);
        ((ListView) select.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        // 99 is the result code the city screen finishes with, and the same code is passed back to
        // home.
        assertEquals(99, shadowOf(select).getResultCode());
        Intent data = shadowOf(select).getResultIntent();
        assertEquals("上海", data.getStringExtra("lngCityName"));
        // Results are handed back by hand; home must then show the picked city 上海 on its address
        // button.
        shadowOf(home).receiveResult(request, 99, data);
        assertEquals("上海", text(home, R.id.addrBtn));
    }

    @Test
    public void aPlaceWithoutAddressKeepsTheCity()
    {
        // Without BeijingGeocoder the lookup yields no locality, so city_now must stay empty.
        Context app = standAt(39.915, 116.404);
        launch(HomeActivity.class);
        // Waiting for the location to be set ensures the lookup has run before the stored city is
        // checked.
        await(() -> MyApplication.getInstance().getLocationInfo() != null);
        assertEquals("", SharePrefUtil.getString(app, "city_now", ""));
    }

    @Test
    public void withoutCategoriesTheLoadingEndsAndRowsOpenNothing() throws IOException
    {
        // Every request now gets a success with an empty list, so Home has no categories.
        backendAnswers("{\"success\":true,\"list\":[]}");
        HomeActivity home = launch(HomeActivity.class);
        // The loading dialog must close even though nothing came back.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((ListView) home.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
        // With no categories, tapping a store row starts nothing.
        assertNull(started(home));
    }

    /** The device's last known place; its address is what the Geocoder answers. */
    private static Context standAt(double latitude, double longitude)
    {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        Context app = RuntimeEnvironment.getApplication();
        // Sets the GPS provider's last known fix on the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return app;
    }

    private static Activity home()
    {
        MainActivity main = launch(MainActivity.class);
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) home.findViewById(R.id.listView1);
        // Having more rows than the header count shows that the store list has loaded.
        await(() -> list.getCount() > list.getHeaderViewsCount());
        return home;
    }

    private static Intent opened(Activity home, Class<?> screen, String menuId)
    {
        Intent intent = started(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // getStringExtra gives null when no menu_id was put, which is what the null cases expect.
        assertEquals(menuId, intent.getStringExtra("menu_id"));
        return intent;
    }

    private static String shown(AdapterView<?> view, int position, int id)
    {
        // Builds a fresh item view from the adapter, so this also works for rows that are not on
        // screen.
        View item = view.getAdapter().getView(position, null, view);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static String[] names(View grid)
    {
        AdapterView<?> view = (AdapterView<?>) grid;
        String[] names = new String[view.getCount()];
        for (int i = 0; i < names.length; i++)
        {
            ViewGroup item = (ViewGroup) view.getAdapter().getView(i, null, view);
            // Each entry's label is read from the item's second child.
            names[i] = ((TextView) item.getChildAt(1)).getText().toString();
        }
        return names;
    }
}
