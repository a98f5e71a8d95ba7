/*
 * Checks that the main screen is a TabHost of four tabs, with each tab's tag and hosted activity
 * matching by index. It also checks that application startup initialised the image loader and
 * created the map manager.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbero.AppTestBase;
import com.valbero.app.MyApplication;

import org.junit.Test;

public class MainActivityTest extends AppTestBase
{
    @Test
    public void holdsTheFourTabsAndTheAppStartedItsLoaders()
    {
        MainActivity main = launch(MainActivity.class);
        TabHost tabs = main.getTabHost();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        String[] labels = {"首页", "附近", "推荐", "我的"};
        Class<?>[] screens = {HomeActivity.class, NearbyActivity.class, RecommendActivity.class, MineActivity.class};
        for (int i = 0; i < 4; i++)
        {
            // Selecting a tab makes the LocalActivityManager start that tab's activity, so
            // getCurrentActivity then reports the screen for index i.
            tabs.setCurrentTab(i);
            assertEquals(labels[i], tabs.getCurrentTabTag());
            assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
        }
        // These checks read application-level state set during startup, not anything the tabs did.
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(MyApplication.getInstance().mBMapManager);
        assertFalse(MyApplication.getInstance().m_bKeyRight);
    }
}
