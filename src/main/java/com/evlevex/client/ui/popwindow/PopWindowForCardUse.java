/*
 * Shows a full-screen card popup with three choices: give the card to a friend, use it yourself,
 * or cancel. It is centered on the activity's root view. Callers fill it through setTvData, which
 * stores the card and hides the self-use option for send-only cards. onClick then passes that same
 * card to OnCardUseLintener and always dismisses. Outside touches are set not to dismiss, and the
 * popup registers itself as its own dismiss listener.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForCardUse implements View.OnClickListener, PopupWindow.OnDismissListener {

    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    protected TextView tv_CardGiveFriends, tv_CardSelfUse, tv_CardTitle, tv_CardContent, tv_CardCancle;
    protected OnCardUseLintener onCardUseLintener;
    /**
     * Set by setTvData and returned unchanged in both callbacks. It is null if setTvData was not
     * called first.
     */
    protected Entity_Card entityCard;
    protected boolean isOnlySend;
    private Object tag;

    public PopWindowForCardUse setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowForCardUse(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_carduse, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With false, touches outside the content do not close this popup. The buttons and the
        // back key are the ways out.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        initView();
    }

    private void initView() {
        // Taps on the full-screen root also reach onClick. No case matches the root, but onClick
        // still dismisses, so tapping the backdrop closes the popup.
        popupView.setOnClickListener(this);
        tv_CardGiveFriends = (TextView) popupView.findViewById(R.id.tv_CardGiveFriends);
        tv_CardSelfUse = (TextView) popupView.findViewById(R.id.tv_CardSelfUse);
        tv_CardTitle = (TextView) popupView.findViewById(R.id.tv_CardTitle);
        tv_CardContent = (TextView) popupView.findViewById(R.id.tv_CardContent);
        tv_CardCancle = (TextView) popupView.findViewById(R.id.tv_CardCancle);
        tv_CardGiveFriends.setOnClickListener(this);
        tv_CardSelfUse.setOnClickListener(this);
        tv_CardCancle.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the popup still showing.
        switch (v.getId()) {
            case R.id.tv_CardGiveFriends:

                if (onCardUseLintener != null) {
                    onCardUseLintener.onGiveFriends(this, entityCard);
                }
                break;
            case R.id.tv_CardSelfUse:

                if (onCardUseLintener != null) {
                    onCardUseLintener.onSelfUse(this, entityCard);
                }

                break;
        }
        // Runs for every id, including tv_CardCancle and the root, which have no case of their
        // own.
        dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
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


    /**
     * When isOnlySend is true, the self-use option is set to GONE, so it also gives up its space.
     * title goes to the title view and hotline to the content view. For example, setTvData(true,
     * t, h, card) leaves only the give-to-friend and cancel options.
     */
    public void setTvData(boolean isOnlySend, String title, String hotline, Entity_Card entityCard) {
        this.isOnlySend = isOnlySend;
        this.entityCard = entityCard;

        if (tv_CardSelfUse != null) {
            tv_CardSelfUse.setVisibility(isOnlySend ? View.GONE : View.VISIBLE);
        }

        if (tv_CardTitle != null) {
            tv_CardTitle.setText(title);
        }

        if (tv_CardContent != null) {
            tv_CardContent.setText(hotline);
        }
    }

    public void setOnCardUseLintener(OnCardUseLintener onCardUseLintener) {
        this.onCardUseLintener = onCardUseLintener;
    }


    @Override
    public void onDismiss() {

    }

    public interface OnCardUseLintener {
        void onGiveFriends(PopWindowForCardUse popWindowForCardUse, Entity_Card entityCard);

        void onSelfUse(PopWindowForCardUse popWindowForCardUse, Entity_Card entityCard);
    }


}
