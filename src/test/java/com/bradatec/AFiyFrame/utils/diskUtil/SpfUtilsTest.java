/*
 * Checks SpfUtils.getInstance across a change of context. After a first call with the application,
 * a call with a wrapping context gives an instance that further calls with that same context keep
 * returning.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shared preferences singleton is made again only when another context asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpfUtilsTest {

    @Test
    public void anotherContextGetsOneInstance() {
        Application app = RuntimeEnvironment.getApplication();
        // Primes the singleton with the application so the next call comes from a different
        // context.
        SpfUtils.getInstance(app);
        ContextWrapper other = new ContextWrapper(app);
        SpfUtils spf = SpfUtils.getInstance(other);
        assertSame(spf, SpfUtils.getInstance(other));
    }
}
