/*
 * Drives the buy-password popup through its own key pad and records what its listener hears. The
 * press helper walks the pad's view tree and clicks the key by its label, so no view ids are
 * needed. The test checks that the delete key drops the last digit and that onPwd fires once, when
 * the sixth digit arrives. It also checks that keys after the sixth are ignored, and that the
 * forget link reports through its own callback.
 */
package com.bradatec.AFiyFrame.popwind.inputPwd;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Pop_InputBuyPwdTest {

    /** taps the pad's key with this label */
    private static void press(View view, String label) {
        // Only a text view with a click listener counts as a key, so labels that are plain text
        // are skipped; every matching view in the tree is clicked.
        if (view instanceof TextView && view.hasOnClickListeners() && label.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) press(((ViewGroup) view).getChildAt(i), label);
        }
    }

    @Test
    public void sixthDigitHandsOverThePasswordOnce() {
        Pop_InputBuyPwd pop = new Pop_InputBuyPwd(RuntimeEnvironment.getApplication());
        final List<String> passwords = new ArrayList<>();
        pop.setOnPwdListener(new Pop_InputBuyPwd.OnPwdListener() {
            @Override
            public void onPwd(String pwd) {
                passwords.add(pwd);
            }

            @Override
            public void onForgetPwd() {
                passwords.add("forget");
            }
        });
        // Trace: 1, 2 and 3 give "123", the delete key drops the 3, and 4 and 5 give "1245"; four
        // digits are short of six, so the listener has heard nothing yet.
        for (String key : new String[]{"1", "2", "3", "删除", "4", "5"}) press(pop.pwdView, key);
        assertEquals("1245", pop.pwdView.getStrPassword());
        assertEquals(0, passwords.size());

        // 6 makes five digits and 7 the sixth, which fires onPwd with "124567"; the 8 after it
        // changes neither the text nor the callback count.
        for (String key : new String[]{"6", "7", "8"}) press(pop.pwdView, key);
        assertEquals("124567", pop.pwdView.getStrPassword());
        assertEquals(1, passwords.size());
        assertEquals("124567", passwords.get(0));

        // Clearing empties the entry, and the forget link then adds the second recorded entry.
        pop.pwdView.clearAllInput();
        assertEquals("", pop.pwdView.getStrPassword());
        pop.pwdView.getForgetTextView().performClick();
        assertEquals("forget", passwords.get(1));
    }
}
