/*
 * Shows a full-screen popup where the user types a report about one comment and submits it. The
 * comment list creates it once, sets the target comment with setNoLiveComment after each show(),
 * and receives the submission through OnJuBaoListener. Showing focuses the text field and opens
 * the soft keyboard. Submitting only reports and hides the keyboard, leaving the caller to clear
 * and dismiss the popup.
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
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * Description:
 * 评论举报插件
 */
public class PopWindowForLiveVideoJuBao implements View.OnClickListener {


    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;

    private EditText et_BottomJuBao;

    /**
     * Comment being reported; it is passed unchanged to the listener and is null until
     * setNoLiveComment is called.
     */
    Entity_NoLiveComment noLiveComment;

    OnJuBaoListener onJuBaoListener;

    public PopWindowForLiveVideoJuBao(Activity activity) {
        weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_no_live_video_jubao, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        et_BottomJuBao = (EditText) popupView.findViewById(R.id.et_BottomJuBao);
        popupView.findViewById(R.id.tv_BottomToJuBao).setOnClickListener(this);
        popupView.findViewById(R.id.topView).setOnClickListener(this);
        popupView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_BottomToJuBao:
                // Without a listener the text is not checked, and the tap only hides the keyboard.
                if (onJuBaoListener != null) {
                    String juBaoMsg = et_BottomJuBao.getText().toString();
                    // Empty input shows a toast and returns early, which keeps the keyboard open;
                    // whitespace-only input counts as not empty.
                    if (TextUtils.isEmpty(juBaoMsg)) {
                        Toast.makeText(weakReference.get(), "请输入举报内容！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The popup is neither dismissed nor cleared here; the comment list's
                    // dismissJuBaoPop does both.
                    onJuBaoListener.onJuBao(this, juBaoMsg, noLiveComment);

                }
                AppUtil.hideSofeInputMethod(weakReference.get(), et_BottomJuBao);
                break;
            case R.id.topView:
                // Tapping topView hides the keyboard before dismissing. Other clicks, such as
                // those on the root view, fall to the default branch and only dismiss.
                AppUtil.hideSofeInputMethod(weakReference.get(), et_BottomJuBao);
                dismiss();
                break;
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
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
            // Focus and the keyboard are requested only when the popup goes from hidden to shown,
            // since a call while visible skips the whole block.
            if (et_BottomJuBao != null) {
                et_BottomJuBao.requestFocus();
                AppUtil.openSofeInputMethods(et_BottomJuBao);
            }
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

    public void clearInput() {
        // Empties the report text so the reused popup starts blank the next time it is shown.
        if (et_BottomJuBao != null) {
            et_BottomJuBao.setText("");
        }
    }

    public Entity_NoLiveComment getNoLiveComment() {
        return noLiveComment;
    }

    public void setNoLiveComment(Entity_NoLiveComment noLiveComment) {
        this.noLiveComment = noLiveComment;
    }

    public interface OnJuBaoListener {
        void onJuBao(PopWindowForLiveVideoJuBao plugin, String juBaoMsg, Entity_NoLiveComment noLiveComment);
    }

    public void setOnJuBaoListener(OnJuBaoListener onJuBaoListener) {
        this.onJuBaoListener = onJuBaoListener;
    }

}
