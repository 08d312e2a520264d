package com.evlevex.client.view.jzvdLSYJView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The player of a list of short point videos: a JzvdStdLSYJ whose cover shows, at its foot, how
 * often the video was played and how long it is.
 */
public class JzvdStdLSYJPoint extends JzvdStdLSYJ {

    public TextView tv_BottomTitle;

    public JzvdStdLSYJPoint(Context context) {
        super(context);
        initBottomTitle(context);
    }

    public JzvdStdLSYJPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBottomTitle(context);
    }

    private void initBottomTitle(Context context) {
        tv_BottomTitle = new TextView(context);
        tv_BottomTitle.setTextColor(Color.WHITE);
        tv_BottomTitle.setPadding(dp(8), dp(4), dp(8), dp(4));
        addView(tv_BottomTitle, indexOfChild(thumbImageView) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setBottomListData(String nums, String videoTime) {
        tv_BottomTitle.setText("播放 " + nums + "    " + videoTime);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (tv_BottomTitle != null) {
            tv_BottomTitle.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        tv_BottomTitle.setVisibility(GONE);
    }
}
