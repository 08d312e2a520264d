/*
 * Full-screen popup with one text field; Save dismisses it and hands the typed text to
 * OnAddNoteListener. Any other wired click just dismisses it. The same view is reused across
 * showings, so the text stays until setEditStr replaces it.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 当前类注释:   学习笔记
 */
@Deprecated
public class PopWindowForAddNote implements View.OnClickListener {
    /**
     * Holds the Activity weakly so an open popup does not keep it alive; show reads it again every
     * time.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected EditText edit_Note;


    public PopWindowForAddNote(Activity pop_Activity) {
        this.weakReference = new WeakReference<>(pop_Activity);
        popupView = LayoutInflater.from(pop_Activity).inflate(R.layout.popwindow_addnote, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A non-null background lets PopupWindow handle outside touches and the back key on older
        // Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        edit_Note = (EditText) popupView.findViewById(R.id.edit_Note);
        // Clicks on the root view, which fills the screen, also reach onClick and so dismiss the
        // popup.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.tv_Save).setOnClickListener(this);
    }

    private Object tag;

    public PopWindowForAddNote setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    @Override
    public void onClick(View v) {

        // Dismissal comes before the switch, so the listener runs with the window already closed.
        dismiss();

        switch (v.getId()) {
            case R.id.tv_Save:
                if (onAddNoteListener != null)
                    onAddNoteListener.onAddNote(this, edit_Note.getText().toString());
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


    protected OnAddNoteListener onAddNoteListener;

    public interface OnAddNoteListener {
        void onAddNote(PopWindowForAddNote popWindow, String edit_Note);
    }

    public void setOnAddNoteListener(OnAddNoteListener onAddNoteListener) {
        this.onAddNoteListener = onAddNoteListener;
    }

    /**
     * Replaces the field text; the cursor position is left to the EditText.
     */
    public void setEditStr(String content) {
        this.edit_Note.setText(content);
    }


}
