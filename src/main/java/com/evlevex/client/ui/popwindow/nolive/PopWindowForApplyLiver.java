/*
 * Full-screen form for applying as a broadcaster. It shows a QR image from the current user's
 * info, takes a name and a phone number, and can copy a customer service account to the clipboard.
 * Every tap first hides the soft keyboard. Close dismisses; submit validates both fields and
 * passes them to OnApplyUserListener.onUserInfo without dismissing; copy reads the account text
 * from UserComm.userInfo. Because show casts the stored Context to Activity, the constructor must
 * be given an Activity.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForApplyLiver implements View.OnClickListener
{

    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Context> weakReference;

    public PopWindowForApplyLiver(Context context)
    {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_apply_liver, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private ImageView iv_MyQrCode;
    private EditText et_ApplyPhone, et_ApplyName;

    private void initView()
    {
        iv_MyQrCode = popupView.findViewById(R.id.iv_MyQrCode);
        et_ApplyPhone = popupView.findViewById(R.id.et_ApplyPhone);
        et_ApplyName = popupView.findViewById(R.id.et_ApplyName);

        // Root clicks reach onClick but match no case, so they only hide the keyboard and leave
        // the popup open.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.iv_CloseApply).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToSubmitApply).setOnClickListener(this);
        popupView.findViewById(R.id.tv_CopyServicesWxAccount).setOnClickListener(this);

        // The image URL is read once, here, so UserComm.userInfo must be set before construction,
        // and later changes to it are not reflected.
        AppUtil.setImgByUrl(iv_MyQrCode, UserComm.userInfo.getBe_broad_erweima());

    }


    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden for both fields before any branch runs, including for the close
        // and copy buttons.
        AppUtil.hideSofeInputMethod(weakReference.get(), et_ApplyName);
        AppUtil.hideSofeInputMethod(weakReference.get(), et_ApplyPhone);
        switch (v.getId())
        {
            case R.id.iv_CloseApply:
                dismiss();
                break;
            case R.id.tv_ToSubmitApply:
                String name = et_ApplyName.getText().toString();
                String phone = et_ApplyPhone.getText().toString();
                // Name is checked before phone, so when both are empty only the name prompt
                // appears.
                if (TextUtils.isEmpty(name))
                {
                    Toast.makeText(weakReference.get(), "请输入用户姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(phone))
                {
                    Toast.makeText(weakReference.get(), "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                // Submitting does not dismiss; the listener gets this instance so it can close the
                // popup when done.
                if (onApplyUserListener != null)
                    onApplyUserListener.onUserInfo(this, name, phone);
                break;
            case R.id.tv_CopyServicesWxAccount:
                // An empty or missing account text shows a toast and copies nothing.
                if (TextUtils.isEmpty(UserComm.userInfo.getLsyj_kefu_wx()))
                {
                    Toast.makeText(weakReference.get(), "没有可复制的内容", Toast.LENGTH_LONG).show();
                    return;
                }
                AppUtil.copyStrToClipboard(UserComm.userInfo.getLsyj_kefu_wx());
                Toast.makeText(weakReference.get(), "已复制到粘贴板！", Toast.LENGTH_LONG).show();
                break;
        }
    }

    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    public void show()
    {
        if (!isShow())
        {
            Context activity = weakReference.get();
            // A context that is not an Activity makes this cast throw ClassCastException.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) activity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss()
    {
        if (isShow())
            popupWindow.dismiss();

    }


    public void showAndMiss()
    {
        if (!isShow())
            show();
        else
            dismiss();

    }

    public interface OnApplyUserListener
    {
        public void onUserInfo(PopWindowForApplyLiver pop, String name, String phone);
    }

    OnApplyUserListener onApplyUserListener;

    public void setOnApplyUserListener(OnApplyUserListener onApplyUserListener)
    {
        this.onApplyUserListener = onApplyUserListener;
    }
}
