package com.gongwen.marqueen;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replacement for MarqueeView's text factory: each entry becomes a one-line TextView showing the
 * entry's text.
 */
public class SimpleMF<E> extends MarqueeFactory<TextView, E> {

    public SimpleMF(Context mContext) {
        super(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(data == null ? "" : String.valueOf(data));
        return textView;
    }
}
