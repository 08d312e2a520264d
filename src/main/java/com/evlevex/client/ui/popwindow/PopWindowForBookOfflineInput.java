/*
 * Full-screen popup with three text fields and a submit control. Submit sends the three texts to
 * OnBookUserInfolistener but leaves the popup open; only the close icon dismisses it from inside.
 * Outside touches and the back key are still handled by the focusable PopupWindow.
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

public class PopWindowForBookOfflineInput implements View.OnClickListener {
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    private EditText et_InputBookName;
    private EditText et_InputBookReason;
    private EditText et_InputBookGet;

    public PopWindowForBookOfflineInput(Activity pop_Activity) {
        this.weakReference = new WeakReference<>(pop_Activity);
        popupView = LayoutInflater.from(pop_Activity).inflate(R.layout.popwindow_book_offline_input, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // The root view gets this listener too, but onClick has no case for it, so taps on the
        // backdrop are consumed and do nothing.
        popupView.setOnClickListener(this);
        et_InputBookName = (EditText) popupView.findViewById(R.id.et_InputBookName);
        et_InputBookReason = (EditText) popupView.findViewById(R.id.et_InputBookReason);
        et_InputBookGet = (EditText) popupView.findViewById(R.id.et_InputBookGet);
        popupView.findViewById(R.id.ivBookClose).setOnClickListener(this);
        popupView.findViewById(R.id.llSubmitBook).setOnClickListener(this);

    }

    private Object tag;

    public PopWindowForBookOfflineInput setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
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

    @Override
    public void onClick(View v) {


        // Unlike the other popups here, there is no dismiss before the switch, so each case
        // decides for itself whether the window closes.
        switch (v.getId()) {
            case R.id.ivBookClose:

                dismiss();

                break;
            case R.id.llSubmitBook:

                // The texts are sent as typed, with no trimming or empty check. The popup stays
                // open, so the caller must call dismiss, for example after checking the input.
                if (onBookUserInfolistener != null)
                    onBookUserInfolistener.onBookInfo(this, et_InputBookName.getText().toString(),
                            et_InputBookReason.getText().toString(),
                            et_InputBookGet.getText().toString());


                break;
        }


    }

    protected OnBookUserInfolistener onBookUserInfolistener;

    /**
     * Arguments arrive in field order: et_InputBookName as name, et_InputBookReason as resaon,
     * et_InputBookGet as people.
     */
    public interface OnBookUserInfolistener {
        void onBookInfo(PopWindowForBookOfflineInput popWindowForBookOfflineInput, String name, String resaon, String people);
    }

    public void setOnBookUserInfolistener(OnBookUserInfolistener onBookUserInfolistener) {
        this.onBookUserInfolistener = onBookUserInfolistener;
    }


}
