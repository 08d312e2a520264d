/*
 * Full-screen popup with one editable text field and Cancel and Save. Any wired click dismisses
 * it, and Save also sends the current text to OnAlertContentListener. setEditStr prefills the
 * field and puts the cursor after the text, so a reopened popup continues where the text ends.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForAlertCompletion implements View.OnClickListener {
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected EditText edit_Note;


    public PopWindowForAlertCompletion(Activity pop_Activity) {
        this.weakReference = new WeakReference<>(pop_Activity);
        popupView = LayoutInflater.from(pop_Activity).inflate(R.layout.popwindow_alertcompletion, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        edit_Note = (EditText) popupView.findViewById(R.id.edit_Note);
        // Cancel needs no case in onClick; the dismiss that runs for every click is all it does.
        popupView.findViewById(R.id.tv_Cancel).setOnClickListener(this);
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.tv_Save).setOnClickListener(this);
    }

    private Object tag;

    public PopWindowForAlertCompletion setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    @Override
    public void onClick(View v) {

        // Runs for Cancel, Save and root taps alike; only tv_Save reaches the listener.
        dismiss();

        switch (v.getId()) {
            case R.id.tv_Save:
                if (onAlertContentListener != null)
                    onAlertContentListener.onAlertContent(this,edit_Note.getText().toString());
                break;
        }


    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {

        if (!isShow()) {
            Activity pop_activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(pop_activity), Gravity.CENTER, 0, 0);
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


    protected OnAlertContentListener onAlertContentListener;

    public interface OnAlertContentListener {
        void onAlertContent(PopWindowForAlertCompletion popWindow, String edit_Note);

    }

    public void setOnAlertContentListener(OnAlertContentListener onAlertContentListener) {
        this.onAlertContentListener = onAlertContentListener;
    }

    /**
     * The setSelection call is guarded, so null or empty content only sets the text. For example,
     * "abc" puts the cursor at position 3, after the last character.
     */
    public void setEditStr(String content) {
        this.edit_Note.setText(content);
        if (!TextUtils.isEmpty(content))
            edit_Note.setSelection(content.length());
    }


}
