/*
 * Shows a popup anchored to the bottom of the screen that holds a PasswordView and reports the
 * entered password through OnPwdListener. The constructor inflates the layout, configures the
 * PopupWindow, and then wires the close button, the cancel icon, the forget link and the view's
 * finish callback. show clears any earlier input before the popup appears. When PasswordView
 * reports that entry is finished, inputFinish passes the password to the listener and closes the
 * popup. The forget link closes the popup and then calls onForgetPwd.
 */
package com.bradatec.AFiyFrame.popwind.inputPwd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.view.editText.PasswordView;

/**
 * 功能描述:密码弹框
 */
public class Pop_InputBuyPwd implements PopupWindow.OnDismissListener, View.OnClickListener, PasswordView.OnPasswordInputFinish {
    /**
     * Used only to inflate the layout.
     */
    protected Context context;

    protected View popupView;
    protected PopupWindow popupWindow;
    protected View close;
    protected PasswordView pwdView;
    protected OnPwdListener onPwdListener;

    public OnPwdListener getOnPwdListener() {
        return onPwdListener;
    }

    public void setOnPwdListener(OnPwdListener onPwdListener) {
        this.onPwdListener = onPwdListener;
    }

    public Pop_InputBuyPwd(Context context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_input_buy_pwd, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is
        // only as tall as its content.
        popupWindow = new PopupWindow(popupView, -1, -2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // touches outside the window and the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(this);
        initView();
    }

    private void initView() {
        pwdView = popupView.findViewById(R.id.pwdView);
        popupView.findViewById(R.id.close).setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
        pwdView.setOnFinishInput(this);
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPwdListener != null) {
                    onPwdListener.onForgetPwd();
                }
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Registered as the dismiss listener but empty, so closing the popup by any route sends no
     * callback to OnPwdListener.
     */
    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();

        }
    }

    public void show() {
        // Clearing first means each showing starts with empty input, even when the same instance
        // was closed partway through an entry.
        if (pwdView != null) {
            pwdView.clearAllInput();
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * PasswordView calls this once entry is complete. The listener receives the password before
     * the popup closes, and when no listener is set the popup just closes.
     */
    @Override
    public void inputFinish() {
        if (onPwdListener != null) {
            onPwdListener.onPwd(pwdView.getStrPassword());
        }
        dismiss();
    }


    public interface OnPwdListener {
        void onPwd(String pwd);
        void onForgetPwd();
    }


}
