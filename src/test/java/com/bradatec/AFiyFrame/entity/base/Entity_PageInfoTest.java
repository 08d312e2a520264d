/*
 * Parses three paging blocks with Gson and checks hasOtherPage. A middle page (2 of 5) has another
 * page and the last page (5 of 5) does not. A block holding only last_page reads its current page
 * as "1" and has no next page.
 */
package com.bradatec.AFiyFrame.entity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Entity_PageInfoTest {

    @Test
    public void pagingBlockTellsWhetherAnotherPageFollows() {
        Gson gson = new Gson();
        Entity_PageInfo middle = gson.fromJson("{\"per_page\":\"10\",\"current_page\":\"2\",\"last_page\":5,\"total\":\"45\"}", Entity_PageInfo.class);
        assertTrue(middle.hasOtherPage());
        Entity_PageInfo last = gson.fromJson("{\"per_page\":\"10\",\"current_page\":\"5\",\"last_page\":5,\"total\":\"45\"}", Entity_PageInfo.class);
        assertFalse(last.hasOtherPage());
        // With current_page absent, getPage_now gives "1", and since last_page is 1 there is
        // nothing after it.
        Entity_PageInfo none = gson.fromJson("{\"last_page\":1}", Entity_PageInfo.class);
        assertEquals("1", none.getPage_now());
        assertFalse(none.hasOtherPage());
    }
}
