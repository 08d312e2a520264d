/*
 * Checks under Robolectric that an opaque color given to SimpleDialog.setViewBgColor becomes the
 * ColorDrawable color of the dialog's bg view.
 */
package com.bradatec.AFiyFrame.dialog.comm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.SoftReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    @Test
    public void anOpaqueColorBecomesTheBackground() {
        // the dialog binds its views by name through the framework's application, as AFiyFrame.init sets it
        AFiyFrame.Instance = new SoftReference<>(RuntimeEnvironment.getApplication());
        // The finally block runs AFiyFrame.R() whether the assertion passes or throws.
        try {
            // setup() takes the activity through create, start and resume, so the dialog is built
            // on a live activity.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SimpleDialog dialog = new SimpleDialog(activity);
            dialog.setViewBgColor(Color.parseColor("#2196F3"));
            // The cast expects a ColorDrawable background; any other drawable ends the test with a
            // ClassCastException, not an assertion failure.
            assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) dialog.bg.getBackground()).getColor());
        } finally {
            AFiyFrame.R();
        }
    }
}
