/*
 * Wraps one reusable Toast that shows text centred on screen inside an inflated custom layout. The
 * constructor builds the toast and finds its text view; exToa sets the text and optional duration
 * and shows it, and Exhide cancels it.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * ex自定义一个TOA（使用自定义布局的Toast）
 */

public class ExToaCircleBlank {
    protected Context mContext;
    protected Toast mToast;
    protected LayoutInflater lif;
    protected View ToaView;
    protected TextView ToaView_tex;

    public ExToaCircleBlank(Context context) {
        this.mContext = context;
        if (context != null) {
            lif = LayoutInflater.from(context);
        }
        // Without a context no inflater exists, so ToaInit logs an error, the toast gets no custom
        // view and ToaView_tex stays null.
        ToaInit();
    }

    protected void findView() {
        if (ToaView != null) {
            ToaView_tex = (TextView) ToaView.findViewById(R.id.layout_ExToast_Circle_tex);
        }
    }
    protected void ToaInit() {
        //初始化统一的Toa
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);// 居中，x,y坐标为0

        if (lif != null) {
            ToaView =lif.inflate(R.layout.layout_aflyframe_extoast_circle,null);
            mToast.setView(ToaView);//设置布局要显示的view
            findView();//找控件
        } else {
            MLog.e("ExToa Error", "get Context lif error");
        }
    }

    public void exToa(String text) {
        exToa(text, null);
    }

    /**
     * A null or zero time keeps the current duration, LENGTH_LONG at first; any other value is set
     * on the toast and stays in effect for later calls.
     */
    public void exToa(String text, Integer time) {
        if (ToaView_tex != null) {
            ToaView_tex.setText(text);
        }
        if (mToast != null) {
            if (time != null) {
                if (0 != time) {
                    mToast.setDuration(time);
                }
            }
            mToast.show();
        }
    }

    public void Exhide() {
        if (mToast != null) {
            mToast.cancel();
        }

    }
}
