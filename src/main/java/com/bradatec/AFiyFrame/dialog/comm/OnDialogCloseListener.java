package com.bradatec.AFiyFrame.dialog.comm;

/**
 * Only stored by BaseDialog.setOnDialogCloseListener; dismissing the dialog here does not invoke
 * it.
 */
public interface OnDialogCloseListener {
    /**
     * 关闭对话框方法
     * @param dialog 被关闭的对话框
     */
    void onClose(BaseDialog dialog, long careObjTag);
}
