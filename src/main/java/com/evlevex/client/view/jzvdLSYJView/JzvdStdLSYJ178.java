package com.evlevex.client.view.jzvdLSYJView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.evlevex.client.R;

/**
 * The lesson player of the offline lessons and downloaded files: a JzvdStdLSYJ with a small back
 * button over the picture, for pages where the player fills the top of the screen.
 */
public class JzvdStdLSYJ178 extends JzvdStdLSYJ {

    public ImageView tinyBackImageView;

    public JzvdStdLSYJ178(Context context) {
        super(context);
        initTinyBack(context);
    }

    public JzvdStdLSYJ178(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTinyBack(context);
    }

    private void initTinyBack(Context context) {
        tinyBackImageView = new ImageView(context);
        tinyBackImageView.setImageResource(R.mipmap.ic_aflyframe_topbar_back);
        tinyBackImageView.setPadding(dp(8), dp(8), dp(8), dp(8));
        tinyBackImageView.setOnClickListener(this);
        addView(tinyBackImageView, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));
    }

    @Override
    public void onClick(View v) {
        if (v == tinyBackImageView) {
            Activity activity = JZUtils.scanForActivity(getContext());
            if (!Jzvd.backPress() && activity != null) {
                activity.onBackPressed();
            }
        } else {
            super.onClick(v);
        }
    }
}
