/*
 * Unit checks of helpers the screens rely on: the mobile number rule, the types Gson parsing hands
 * back for maps and beans, and the item cap of QuickAdapter.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbero.AppTestBase;
import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.StoreInfo;
import com.valbero.utils.GsonTools;
import com.valbero.utils.RegexUtil;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTestBase
{
    @Test
    public void mobileNumberIsElevenDigitsStartingWithOne()
    {
        assertTrue(RegexUtil.isMobileNO("13800138000"));
        // Each bad value breaks one rule: ten digits, twelve digits, a leading 2, and a trailing
        // letter.
        for (String bad : new String[] {"1380013800", "138001380001", "23800138000", "1380013800a"})
        {
            assertFalse(bad, RegexUtil.isMobileNO(bad));
        }
    }

    @Test
    public void gsonGivesTheTypesTheScreensCast()
    {
        // Map parsing turns JSON booleans into Boolean and JSON numbers into Double, so score 120
        // comes back as 120.0 and screens must treat it as a Double.
        Map<String, Object> map = GsonTools.changeGsonToMaps("{\"success\":true,\"score\":120,\"money\":\"88.5\"}");
        assertEquals(Boolean.TRUE, map.get("success"));
        assertEquals(Double.valueOf(120), map.get("score"));
        assertEquals("88.5", map.get("money"));
        // Text that is not JSON yields null rather than an exception.
        assertNull(GsonTools.changeGsonToMaps("Not Found"));

        // Bean parsing fills the nested lists, and start_num comes back as Integer because the
        // bean field's type decides it.
        StoreInfo store = GsonTools.changeGsonToBean("{\"success\":true,\"storeCommentList\":[{\"start_num\":4,"
                + "\"content\":\"好吃\"}],\"shopList\":[{\"menu_name\":\"双人餐\"}]}", StoreInfo.class);
        assertTrue(store.success);
        assertEquals(Integer.valueOf(4), store.storeCommentList.get(0).start_num);
        assertEquals("好吃", store.storeCommentList.get(0).content);
        assertEquals("双人餐", store.shopList.get(0).menu_name);
    }

    @Test
    public void quickAdapterShowsAtMostItsCap()
    {
        // The last constructor argument, 4, caps getCount: two items count 2, adding three more
        // counts 4 rather than 5, and clear brings it to 0.
        QuickAdapter<String> adapter = new QuickAdapter<String>(RuntimeEnvironment.getApplication(), R.layout.item_msg,
                Arrays.asList("a", "b"), 4)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, String item)
            {
            }
        };
        assertEquals(2, adapter.getCount());
        adapter.addAll(Arrays.asList("c", "d", "e"));
        assertEquals(4, adapter.getCount());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
