/*
 * Shows a full-screen popup where the user picks one of two payment options and confirms with a
 * pay button. The choice is kept in the selected state of the two option views and copied into
 * paytype. The pay button passes paytype to OnClickListener and then closes the popup. The window
 * and views are built once in the constructor, so the last choice stays the same from one show
 * call to the next. setTitle changes the heading text.
 */
package com.evlevex.client.ui.popwindow;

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

public class PopWindowForSelectPayWay implements View.OnClickListener {

    private PopupWindow popupWindow;
   
    private Object tag;
    private TextView tvAliPay;
    private TextView tvWxPay;
    private TextView tv_PayTypeTitle;
    private WeakReference<Activity> weakReference;
    protected OnClickListener onClickListener;
    /**
     * 0 stands for tv_WXPay and 1 for tv_Alipay. It starts at 0 because initView selects the first
     * option.
     */
    private int paytype;
	private View popupView;

    
    
    public PopWindowForSelectPayWay(Activity context) {
        weakReference = new WeakReference<Activity>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_selectpayway, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
    	
    	tvWxPay=popupView.findViewById(R.id.tv_WXPay);
    	tvAliPay=popupView.findViewById(R.id.tv_Alipay);
    	tv_PayTypeTitle=popupView.findViewById(R.id.tv_PayTypeTitle);
        this.popupView.setOnClickListener(this);
        this.popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        this.popupView.findViewById(R.id.tv_WXPay).setOnClickListener(this);
        this.popupView.findViewById(R.id.tv_Alipay).setOnClickListener(this);
        this.popupView.findViewById(R.id.tvPay).setOnClickListener(this);
        
        // Sets a default choice, so paytype has a value even if the user confirms without tapping
        // an option.
        selectPayMethods(true);
    }

    public PopWindowForSelectPayWay setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_WXPay:
            	selectPayMethods(true);
                break;
            case R.id.tv_Alipay:
            	selectPayMethods(false);
                break;
            case R.id.tvPay:
            	// The listener is optional, and the popup closes either way.
            	if(null!=onClickListener)onClickListener.onselectPayListener(this, paytype);
            	dismiss();
            	break;
            case R.id.ivClose:
            	dismiss();
            	break;
            // Backdrop taps land here and leave the popup open. In onClick, only the close and pay
            // buttons close it.
            default:
            	break;
        }
    }

    /**
     * Keeps the two option views mutually exclusive and paytype in step with them. true selects
     * tv_WXPay and sets 0; false selects tv_Alipay and sets 1.
     */
    private void selectPayMethods(boolean b) {
    	tvWxPay.setSelected(b);
    	tvAliPay.setSelected(!b);
    	paytype=b?0:1;
	}

	public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
              popupWindow.showAtLocation(
            		 AppUtil.getRootView((Activity) context),
                     Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            this.popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public void setOnSelectPayListener(OnClickListener onSelectPayListener) {
        this.onClickListener = onSelectPayListener;
    }

    /**
     * tv_PayTypeTitle is bound in the constructor, so this works before or while the popup is
     * shown.
     */
    public void setTitle(String str)
	{
    	tv_PayTypeTitle.setText(str);
	}

    public interface OnClickListener {
        void onselectPayListener(PopWindowForSelectPayWay pw, int paytype);
    }
}
