package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Part of the cn.jzvd player replacement: the standard player, Jzvd with its own controls.
 */
public class JzvdStd extends Jzvd {

    /**
     * Unlike the library's JzvdStd, which adds its own layout and controls, this stub adds nothing
     * and acts only as the Jzvd it extends.
     */
    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
