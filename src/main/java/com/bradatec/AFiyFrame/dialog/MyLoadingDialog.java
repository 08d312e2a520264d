/*
 * Builds a loading dialog directly on the platform Dialog with its own layout, choosing a gray or
 * a custom style from a build flag. Text set before the views exist is kept in contentText and
 * applied in onCreate. dismiss and isShowing come straight from Dialog.
 */
package com.bradatec.AFiyFrame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.R;

import java.lang.ref.WeakReference;

/**
 * 等待提示对话框
 */
public class MyLoadingDialog extends Dialog implements DialogImp {

    protected TextView content;
    protected WeakReference<Activity> activity;
    private ProgressBar progressBar;
    private String contentText = "正在加载中";

    public MyLoadingDialog(Context context) {
        super(context, BuildConfig.grayStatusColor ? R.style.GrayDialog : R.style.CustomDialog);
    }

    public MyLoadingDialog(Context context, String content) {
        super(context, BuildConfig.grayStatusColor ? R.style.GrayDialog : R.style.CustomDialog);
        setContent(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aflyframe_dialog_loading_m);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        content = (TextView) findViewById(R.id.content);
        if (contentText != null) {
            content.setText(contentText);
        }
        // Neither an outside tap nor the back key closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        // An exception from the platform show is printed and swallowed, so a failed show leaves
        // the dialog hidden without reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(String content) {
        // Dialog.show creates the views on first use, so setContent can update the text right
        // away.
        show();
        setContent(content);
    }

    @Override
    public void setContent(String content) {
        this.contentText = content;
        // A null content leaves the displayed text unchanged, and text set before onCreate waits
        // in contentText.
        if (this.content != null && content != null) {
            this.content.setText(content);
        }
    }

}
