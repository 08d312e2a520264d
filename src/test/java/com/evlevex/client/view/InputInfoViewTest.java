/*
 * Builds an InputInfoView from a hand-made attribute set and checks that its title and hint come
 * from those attributes and that setInput and getInputStr round-trip the text. A plain Application
 * is configured, so the app's own Application class does not start.
 */
package com.evlevex.client.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlevex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputInfoViewTest {

    /** The view reads its styleable by position (0 = hint, 1 = title), so the attrs must stay in that order. */
    @Test
    public void titleAndHintComeFromTheirAttributes() {
        // The title is added before the hint; the view is read for its title label and the input's
        // hint separately below.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputTitle, "姓名")
                .addAttribute(R.attr.inputHint, "请输入姓名")
                .build();
        InputInfoView view = new InputInfoView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals("姓名", ((TextView) view.findViewById(R.id.tv_LeftTitle)).getText().toString());
        TextView input = view.findViewById(R.id.et_Info);
        assertEquals("请输入姓名", input.getHint().toString());

        // setInput writes into the input, and getInputStr reads the same text back.
        view.setInput("张三");
        assertEquals("张三", view.getInputStr());
    }
}
