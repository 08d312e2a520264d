/*
 * Shows a centred full-screen popup at the end of a course, where the user writes a short note
 * while a live counter shows how many of 30 characters remain. Committing passes the text to the
 * listener twice, through onStudy and then onResContent. Any dismissal passes the current text
 * through onResContent again, so the listener can keep the draft. setTitle names the course in the
 * heading, and setResContent puts earlier text back into the field before the popup is shown.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForStudyEnd implements View.OnClickListener, PopupWindow.OnDismissListener {

    private View popupView;
    private PopupWindow popupWindow;
    private WeakReference<Activity> weakReference;
    private Object tag;

    protected ImageView iv_CommitStudy;
    protected EditText et_StudyContent;
    protected TextView tv_EndTitle;
    protected TextView tv_InputNum;


    protected OnStudyListLitener onStudyListLitener;
    protected boolean isPort;

    public PopWindowForStudyEnd(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.popwindow_studyend, null);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Outside touches do not close this popup, unlike the other popups here.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal, including the back key, reaches onDismiss, which reports the current
        // text.
        popupWindow.setOnDismissListener(this);
        initView();
    }

    private void initView() {
        // The root gets a click listener, but onClick ignores every id except the commit button,
        // so a tap on the background is absorbed and does nothing.
        popupView.setOnClickListener(this);
        et_StudyContent = (EditText) popupView.findViewById(R.id.et_StudyContent);
        iv_CommitStudy = (ImageView) popupView.findViewById(R.id.iv_CommitStudy);
        tv_EndTitle = (TextView) popupView.findViewById(R.id.tv_EndTitle);
        tv_InputNum = (TextView) popupView.findViewById(R.id.tv_InputNum);
        iv_CommitStudy.setOnClickListener(this);
        et_StudyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remaining characters out of 30
                String text = s.toString();
                // Example: with 12 characters typed the counter shows 18; more than 30 characters
                // give a negative number.
                tv_InputNum.setText((30 - text.length()) + "字");
            }
        });
    }


    public PopWindowForStudyEnd setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    /**
     * Both callbacks get the same text, onStudy first. The popup stays open, so the caller must
     * close it, and that dismissal triggers onResContent once more through onDismiss.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_CommitStudy) {
            if (onStudyListLitener != null) {
                onStudyListLitener.onStudy(this, et_StudyContent.getText().toString());
                onStudyListLitener.onResContent(this, et_StudyContent.getText().toString());
            }
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (isShow() == false) {
            Context ctx = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) ctx), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow() == true) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (isShow() == false) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * The title is placed into a fixed sentence; a null title appears as "null" through string
     * concatenation.
     */
    public void setTitle(String title) {
        if (tv_EndTitle != null) {
            tv_EndTitle.setText("恭喜您完成" + title + "课程的学习");
        }
    }

    /**
     * Setting the text runs the TextWatcher, so the remaining-count label also updates for
     * restored content.
     */
    public void setResContent(String content) {
        if (et_StudyContent != null) {
            et_StudyContent.setText(content);
        }
    }

    @Override
    public void onDismiss() {
        if (onStudyListLitener != null) {
            onStudyListLitener.onResContent(this, et_StudyContent.getText().toString());
        }
    }

    public void setOnStudyListLitener(OnStudyListLitener onStudyListLitener) {
        this.onStudyListLitener = onStudyListLitener;
    }

    public boolean isPort() {
        return isPort;
    }


    public interface OnStudyListLitener {
        void onResContent(PopWindowForStudyEnd pop, String text);

        void onStudy(PopWindowForStudyEnd pop, String text);
    }
}
