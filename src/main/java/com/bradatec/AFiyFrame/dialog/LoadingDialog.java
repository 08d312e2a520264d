/*
 * Shows a progress message inside the BaseDialog frame that the user cannot close. The content
 * view is inflated from a loading layout. The constructor then hides the top bar, title and bottom
 * bar, swaps the background and blocks every way of closing it. Text can be set at construction,
 * through setContent or through show(String). show, dismiss and isShowing come from BaseDialog.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.dialog.comm.DialogCloseType;

/**
 * 等待提示对话框
 */
public class LoadingDialog extends BaseDialog implements DialogImp {

    protected TextView content;
    private ProgressBar progressBar;
    private String defaultContent = "正在加载中";

    public LoadingDialog(Context mContext) {
        super(mContext);
        // Must run after super, because findViewById reaches the inflated layout only through the
        // dialog that the base constructor built.
        initView();
    }

    public LoadingDialog(Context mContext, String content) {
        super(mContext);
        initView();
        if (content != null && !"".equals(content)) {
            this.content.setText(content);
        } else {
            this.content.setText(defaultContent);
        }
    }

    @Override
    protected View getContentView(LayoutInflater mLif) {
        return mLif.inflate(R.layout.layout_aflyframe_dialog_loading_dialog, null);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private void initView() {
        content = (TextView) findViewById(R.id.content);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setTopTitleVisibility(false);
        setBottomVisibility(false);
        setTopVisibility(false);
        setBgColor(R.drawable.shape_aflyframe_dialog_loading);
        setExternalCancel(false);
        // Blocks both outside-touch and back-key closing, matching the false returned by
        // getCancelable.
        setCloseType(DialogCloseType.AllNoDismiss);
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    public boolean getDialogAnimationState() {
        return false;
    }

    @Override
    public boolean getDialogShadeState() {
        return false;
    }

    @Override
    public void setContent(String content) {
        this.content.setText(content);
    }

    @Override
    public void show(String content) {
        show();
        // Shows first, then sets the text. A null or empty argument loads the str_DataLoading1
        // string resource and stores it as the new default, replacing the literal that the
        // constructor falls back to.
        if (content != null && !"".equals(content)) {
            this.content.setText(content);
        } else {
            defaultContent = getContext().getString(R.string.str_DataLoading1);
            this.content.setText(defaultContent);
        }
    }
}
