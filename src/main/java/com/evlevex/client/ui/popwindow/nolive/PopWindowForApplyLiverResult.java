/*
 * Full-screen notice shown after a broadcaster application, with a close icon as its only working
 * control. Its show, dismiss and toggle methods follow the same pattern as the other popups. show
 * anchors the window at the centre of the root view of the stored Context, which is cast to
 * Activity. Each method checks isShow first, so repeated calls do nothing.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForApplyLiverResult implements View.OnClickListener
{

    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Context> weakReference;

    public PopWindowForApplyLiverResult(Context context)
    {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_apply_liver_result, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView()
    {
        // Root clicks reach onClick but match no case, so tapping the backdrop leaves the notice
        // open and only the close icon dismisses it.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.iv_CloseApplyResult).setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_CloseApplyResult:
                dismiss();
                break;
        }
    }

    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    public void show()
    {
        if (!isShow())
        {
            Context activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) activity), Gravity.CENTER, 0, 0);
        }

    }

    public void dismiss()
    {
        if (isShow())
            popupWindow.dismiss();

    }

    /**
     * Flips visibility: a hidden popup is shown and a visible one is dismissed.
     */
    public void showAndMiss()
    {
        if (!isShow())
            show();
        else
            dismiss();

    }


}
