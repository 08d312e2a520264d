/*
 * Builds a ToolCommBar from a Robolectric attribute set under an AppCompat light theme. It checks
 * that the title, the right text and the bottom line's visibility come from those attributes. It
 * then taps the right area, the second right area and the left text, and checks the listener hears
 * them in that order.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.bradatec.AFiyFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolCommBarTest {

    @Test
    public void barTakesItsAttributesAndReportsTaps() {
        // Attribute values are given as strings; "false" for ToolLineShow is expected to hide the
        // bottom line.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ToolTitleText, "我的收藏")
                .addAttribute(R.attr.ToolRightText, "编辑")
                .addAttribute(R.attr.ToolLineShow, "false")
                .build();
        ToolCommBar bar = new ToolCommBar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar), attrs);
        assertEquals("我的收藏", bar.getTitle());
        assertEquals("编辑", bar.getTvRight().getText().toString());
        assertEquals(View.GONE, bar.getTvBottomLine().getVisibility());

        final List<Object> events = new ArrayList<>();
        bar.setOnToolBarListener(new OnToolBarListener() {
            @Override
            public void onLeftEvent(View view) {
                events.add("left");
            }

            @Override
            public void onRightEvent(View view, ToolBarType type) {
                events.add(type);
            }
        });
        // lin_right reports RightTvR and lin_rightL reports RightTvL; the left text view goes to
        // onLeftEvent, which carries no type.
        bar.findViewById(R.id.lin_right).performClick();
        bar.findViewById(R.id.lin_rightL).performClick();
        bar.getTvLeft().performClick();
        // The list is mixed: ToolBarType values for the right taps and a string for the left tap,
        // in click order.
        assertEquals(Arrays.asList(ToolBarType.RightTvR, ToolBarType.RightTvL, "left"), events);
    }
}
