/*
 * Adds nothing to Banner: each constructor passes straight through, so looping, auto-play and the
 * dots all behave exactly as in Banner.
 */
package com.bradatec.AFiyFrame.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Banner under the name the app's pages use.
 */
public class MyBanner extends Banner {

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
