/*
 * Launches the hotel screen and checks its two pagers: the advert pager holds three pages and the
 * second pager holds two.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.valbero.AppTestBase;

import org.junit.Test;

public class HotelTest extends AppTestBase
{
    @Test
    public void showsTheAdvertsAndTwoPages()
    {
        HotelActivity hotel = launch(HotelActivity.class);
        // The advert ViewPager is the first child of ad_view, not ad_view itself, so the lookup
        // casts through ViewGroup.getChildAt(0).
        ViewPager adverts = (ViewPager) ((ViewGroup) hotel.findViewById(R.id.ad_view)).getChildAt(0);
        // The page count is read only after await sees an adapter on the advert pager.
        await(() -> adverts.getAdapter() != null);
        assertEquals(3, adverts.getAdapter().getCount());
        assertEquals(2, ((ViewPager) hotel.findViewById(R.id.vPager2)).getAdapter().getCount());
    }
}
