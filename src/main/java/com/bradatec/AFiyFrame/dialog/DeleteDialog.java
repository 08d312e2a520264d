/*
 * A SimpleDialog that keeps back-key cancellation enabled and adds no other behavior.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;

/**
 * 删除提示对话框
 */
public class DeleteDialog extends SimpleDialog {

    public DeleteDialog(Context mContext) {
        super(mContext);

    }

    @Override
    protected boolean getCancelable() {
        return true;
    }
}
