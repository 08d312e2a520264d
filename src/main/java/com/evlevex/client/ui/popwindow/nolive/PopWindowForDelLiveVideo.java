/*
 * Shows a full-screen popup asking the user to confirm deleting a live video, and reports the
 * choice to a registered listener. The constructor inflates the layout and configures the window,
 * then initView wires both buttons and the root view to this class's click handler. Callers can
 * store the target id with setDelId; the delete callback hands back this object, so the listener
 * can read that id with getDelId.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * Description:
 * 直播视频删除插件
 */
public class PopWindowForDelLiveVideo implements View.OnClickListener {

    /**
     * Only a weak reference to the context is kept. show() casts it to Activity, so the context
     * given to the constructor must be an Activity.
     */
    private WeakReference<Context> weakReference;
    private View popupView;
    private PopupWindow popupWindow;

    private TextView tv_ToDelVideo;
    private TextView tv_ToCancleDel;

    private OnDelClickListener onDelClickListener;

    public PopWindowForDelLiveVideo(Context context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_del_live_video, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // An empty background drawable, together with the focusable and outside-touchable
        // settings, lets the platform close the window on the back key or on a touch outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tv_ToDelVideo = (TextView) popupView.findViewById(R.id.tv_ToDelVideo);
        tv_ToCancleDel = (TextView) popupView.findViewById(R.id.tv_ToCancleDel);
        // The root view is registered too, but its clicks fall into the default branch of onClick
        // and do nothing, so tapping the backdrop does not close this popup.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToDelVideo).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToCancleDel).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ToDelVideo:
                if (onDelClickListener != null) {
                    // The popup stays open after a delete tap; the listener receives this instance
                    // and decides whether to call dismiss().
                    onDelClickListener.onDelVideoListener(this);
                }
                break;
            case R.id.tv_ToCancleDel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        // The isShow() guard means a call while the popup is visible does nothing.
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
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

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public interface OnDelClickListener {
        void onDelVideoListener(PopWindowForDelLiveVideo plugin);
    }

    /**
     * Id of the item the delete refers to; it is only stored here and is 0 until setDelId is
     * called.
     */
    private long delId;

    public long getDelId() {
        return delId;
    }

    public void setDelId(long delId) {
        this.delId = delId;
    }
}
