/*
 * Lays MyLitePager out at screen width by 400 px with a five-page adapter of empty teacher
 * entities, checks that the center page sits at the middle with its neighbours equally spaced, and
 * checks that a second adapter leaves only its own pages.
 */
package com.bradatec.AFiyFrame.view.viewpager.litepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.evlevex.client.adapter.userCenter.Adapter_MemberCenterTeacher;
import com.evlevex.client.model.teacher.Entity_Teacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLitePagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Five pages give a center page at index 2 with two pages on either side.
     */
    private final List<Entity_Teacher> teachers = Arrays.asList(new Entity_Teacher(), new Entity_Teacher(),
            new Entity_Teacher(), new Entity_Teacher(), new Entity_Teacher());

    private static void layOut(MyLitePager pager, int width) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, width, 400);
    }

    @Test
    public void pagesLayOutSideBySideAroundTheCenterPage() {
        MyLitePager pager = new MyLitePager(context);
        pager.setAdapter(new Adapter_MemberCenterTeacher(teachers, context));
        int width = DisplayUtil.getScreenWidth(context);
        layOut(pager, width);

        View center = pager.childViewList.get(2);
        assertTrue(center.getWidth() > 0);
        // The center page's midpoint must fall at half the width, within 1 px for integer
        // division.
        assertEquals(width / 2, (center.getLeft() + center.getRight()) / 2, 1);
        // the neighbours sit at the same distance on either side of the center page
        View left = pager.childViewList.get(1);
        View right = pager.childViewList.get(3);
        // The gap from the middle to the left neighbour's right edge must equal the gap to the
        // right neighbour's left edge, within 2 px for rounding on both sides.
        assertEquals(width / 2 - left.getRight(), right.getLeft() - width / 2, 2);
    }

    @Test
    public void aSecondAdapterReplacesTheFirstOnesPages() {
        MyLitePager pager = new MyLitePager(context);
        pager.setAdapter(new Adapter_MemberCenterTeacher(teachers, context));
        // Three pages from the same teachers: the first adapter's five pages must be dropped, not
        // kept alongside them.
        pager.setAdapter(new Adapter_MemberCenterTeacher(teachers.subList(0, 3), context));
        // Three children, not eight, shows the old pages were removed.
        assertEquals(3, pager.getChildCount());
        // Child 2 is the last child and so is drawn on top in default order; it must be
        // childViewList's entry 0, so list order and child order differ.
        assertEquals(pager.childViewList.get(0), pager.getChildAt(2));
    }
}
