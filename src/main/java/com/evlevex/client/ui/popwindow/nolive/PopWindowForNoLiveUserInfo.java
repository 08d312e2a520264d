/*
 * Shows a full-screen popup that slides up from the bottom with actions for one user. The
 * attention button reports to a listener, and the page button opens that user's page using the uid
 * given by setUid. Any other registered click, which here is only the root view, closes the popup.
 * The constructor accepts any Context, but show casts it to Activity, so an Activity is required.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForNoLiveUserInfo implements View.OnClickListener {

    private WeakReference<Context> weakReference;
    private OnDelClickListener onDelClickListener;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView tv_PopAttentionBtn,tv_ToOpenUserPage;
    /**
     * Stays null until setUid is called; it is read only when the page button is tapped.
     */
    private String uid;

    public PopWindowForNoLiveUserInfo(Context context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_nolive_userinfo, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tv_PopAttentionBtn = popupView.findViewById(R.id.tv_PopAttentionBtn);
        tv_ToOpenUserPage = popupView.findViewById(R.id.tv_ToOpenUserPage);
        popupView.setOnClickListener(this);
        // Both buttons and the root route to onClick; the button listeners are set through fresh
        // lookups of the same ids already stored in the fields.
        popupView.findViewById(R.id.tv_PopAttentionBtn).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToOpenUserPage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_PopAttentionBtn://关注
                // The attention tap calls onDelVideoListener and leaves the popup open; with no
                // listener set it does nothing.
                if(onDelClickListener!=null)
                    onDelClickListener.onDelVideoListener(this);
                break;
            case R.id.tv_ToOpenUserPage://去主页
                // Opens the page of the user set by setUid. The popup is not dismissed afterwards.
                Activity_MyNewInfoPage.open(weakReference.get(),uid);
                break;
            // Reached by taps on the root view, which close the popup.
            default:
                dismiss();
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context=weakReference.get();
            // The Context from the constructor must be an Activity that is still alive.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    /**
     * Toggles the popup: shows it when hidden, dismisses it when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    /**
     * Callback for the attention button; it receives this popup so the caller can dismiss it.
     */
    public interface OnDelClickListener {
        void onDelVideoListener(PopWindowForNoLiveUserInfo tempView);
    }
}
