/*
 * Styles TextView text by setting or clearing Paint flags, and builds text that starts with an
 * inline image. Each flag method changes the TextView's own Paint and then invalidates the view so
 * it redraws.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * TextView 划线、图文混排
 */
public class TextViewUtil {

    /**
     * 下划线
     */
    public static void addButtomLine(TextView tv) {
        // OR-ing keeps any flags already set, so underline and strike-through can be combined.
        tv.getPaint().setFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv.invalidate();
    }

    /**
     * 中划线（删除线）
     */
    public static void addCenterLine(TextView tv) {
        tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv.invalidate();
    }

    /**
     * 中划线（删除线），并抗锯齿
     */
    public static void addCenterLineT(TextView tv) {
        tv.getPaint().setFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv.invalidate();
    }

    /**
     * 抗锯齿
     */
    public static void addjuchiLine(TextView tv) {
        tv.getPaint().setAntiAlias(true);
        tv.invalidate();
    }

    /**
     * 去掉下划线与中划线
     */
    public static void removeLine(TextView tv) {
        // Clears only the two line flags; anti-aliasing and all other flags stay as they were.
        tv.getPaint().setFlags(tv.getPaintFlags() & ~(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        tv.invalidate();
    }

    /**
     * 文字前加一张图片
     */
    public static CharSequence setLeftImage(Context context, int resId, String text) {
        // Two leading spaces: the image span replaces the first and the second separates the image
        // from the text; null text gives just the image.
        SpannableString ss = new SpannableString("  " + (text == null ? "" : text));
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d != null) {
            // Bounds must be set or the span has no size to draw, and intrinsic size means no
            // scaling. A missing drawable leaves the two spaces as plain text.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ss.setSpan(new TvImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
