/*
 * A TextView fixed to a single line with marquee ellipsizing that reports itself as focused at all
 * times, so its marquee is not stopped by focus moving elsewhere. After each draw it reads the
 * marquee's internal status by reflection and sets the view visible when that status is 0.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.Field;

/**
 * @description 当前的跑马灯
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewInit();
    }

    private void ViewInit() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMarqueeState() != -1 && getMarqueeState() == 0) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 通过反射获取跑马灯状态
     *
     * @return
     */
    private int getMarqueeState() {
        try {
            // Looked up on the runtime class, which is this class or a subclass; a missing field
            // or blocked access is logged and the method falls through to -1.
            Field field = this.getClass().getDeclaredField("mMarquee");
            field.setAccessible(true);
            Object marquee = field.get(this);
            if (marquee != null) {
                field = marquee.getClass().getDeclaredField("mStatus");
                field.setAccessible(true);
                return (Integer) field.get(marquee);
            }
        } catch (NoSuchFieldException e) {
            MLog.e(e.getMessage());
        } catch (IllegalAccessException e) {
            MLog.e(e.getMessage());
        }
        // -1 also covers a marquee object that is still null, meaning no marquee has been created
        // yet.
        return -1;
    }

    @Override
    public boolean isFocused() {
        // Always true regardless of real focus, so the marquee keeps scrolling while another view
        // holds focus.
        return true;
    }
}
