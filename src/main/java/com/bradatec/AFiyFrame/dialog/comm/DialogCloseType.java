/*
 * Four combinations of outside-touch and back-key cancellation, applied by
 * BaseDialog.setCloseType.
 */
package com.bradatec.AFiyFrame.dialog.comm;

public enum DialogCloseType{
    /**
     * 外部点击和后退都可关闭
     */
    AllDismiss,
    /**
     * 只有外部点击可关闭
     */
    TouchOutDismiss,
    /**
     * 只有点击后退可关闭
     */
    BackDismiss,
    /**
     * 哪里都不能关闭
     */
    AllNoDismiss
}
