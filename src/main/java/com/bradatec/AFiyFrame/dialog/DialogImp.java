/*
 * Shared contract for showing, updating the text of, dismissing and querying both loading dialogs.
 */
package com.bradatec.AFiyFrame.dialog;

public interface DialogImp {
    void show();

    void show(String content);

    void setContent(String content);

    void dismiss();

    boolean isShowing();
}
