/*
 * Shows a full-screen, focusable confirmation popup with editable content text and two buttons.
 * Cancel only dismisses it. Sure dismisses it and then reports index 1 to the optional CallBack.
 * Because focus is on and the background is non-null, Back or a touch outside also closes it, and
 * in that case the callback is not called.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForSavePic implements View.OnClickListener {

    private BasePopwindow popupWindow;
    private View popupView;
    private Object tag;
    private WeakReference<Activity> weakReference;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tv_Content;


    public PopWindowForSavePic(Activity activity) {
        weakReference = new WeakReference<>(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.pop_savepic, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Only the two buttons get click listeners; the root view gets none here.
     */
    private void initView() {
        tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvSure = (TextView) popupView.findViewById(R.id.tv_sure);
        tv_Content = (TextView) popupView.findViewById(R.id.tv_Content);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    public PopWindowForSavePic setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();

        } else if (id == R.id.tv_sure) {
            // The popup is already closed when the callback runs. Index 1 is the only value sent,
            // and cancel sends none.
            dismiss();
            if (mCallBack != null)
                mCallBack.onCallBack(PopWindowForSavePic.this, 1);

        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity ac = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(ac), Gravity.CENTER, 0, 0);

        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {

            show();
        } else {
            dismiss();
        }
    }

    /**
     * Null until setCallBack is called; each call replaces the previous callback.
     */
    protected CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The null guard covers a layout that has no tv_Content view; otherwise the text is replaced
     * as given.
     */
    public void setContent(String cont) {
        if (tv_Content != null)
            tv_Content.setText(cont);
    }

    /**
     * Returns null when the content view is missing; otherwise it returns the text currently
     * shown.
     */
    public String getContent() {
        return tv_Content == null ? null : tv_Content.getText().toString();
    }

    /**
     * Receives the popup and the index of the pressed button, which is 1 for sure.
     */
    public interface CallBack {

        void onCallBack(PopWindowForSavePic pop, int index);
    }
}
