/*
 * Shows a result dialog for a download, with an image whose selected state marks success and a
 * line of text. The user cannot cancel it by touching outside it or by pressing back. Its theme is
 * chosen when it is built, from a build flag in the framework. The views are looked up in
 * onCreate, so setData has no effect until the dialog has been created.
 */
package com.evlevex.client.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.BuildConfig;

import java.lang.ref.WeakReference;

/**
 * 自定义Dialog
 */
public class DownloadResultDialog extends Dialog {

    protected WeakReference<Activity> activity;

    protected ImageView iv_DownLoadPic;
    protected TextView tv_DownLoadContent;

    public DownloadResultDialog(Context context) {
        // GrayDialog is used when the framework's grayStatusColor flag is true, and CustomDialog
        // when it is false.
        super(context, BuildConfig.grayStatusColor?R.style.GrayDialog:R.style.CustomDialog);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        iv_DownLoadPic = (ImageView) findViewById(R.id.iv_DownLoadPic);
        tv_DownLoadContent = (TextView) findViewById(R.id.tv_DownLoadContent);

    }

    @Override
    public void show() {
        // Any exception thrown while showing the dialog is printed and swallowed, not passed on to
        // the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(String content, boolean isError) {
        // Only the image view is checked for null, because both views are found together in
        // onCreate. If isError is false the image is selected, and if it is true the image is
        // deselected.
        if (iv_DownLoadPic != null) {
            iv_DownLoadPic.setSelected(!isError);
            tv_DownLoadContent.setText(content);
        }
    }
}
