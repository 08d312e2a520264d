/*
 * Shows a full-screen popup that slides up from the bottom, where the user picks male, female or
 * other; the pick goes out as a number code through OnSelectGenderListener. The constructor
 * inflates the layout and builds the window once, and initView routes every tappable view to this
 * object's onClick. show, dismiss and showAndMiss all act on that one PopupWindow. Every click,
 * including cancel or a tap on the backdrop, ends by closing the popup.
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

public class PopWindowForSelectGender implements View.OnClickListener {

    private View popupView;
    private PopupWindow popupWindow;
    public TextView tv_AlterToCancle;
    public TextView tv_Male;
    public TextView tv_Female;
    public TextView tv_Other;
    /**
     * Only the context is held weakly. show casts it to Activity, so the constructor must get an
     * Activity for show to work.
     */
    private WeakReference<Context> weakReference;
    private Object tag;
    
    /**
     * Optional. With none set, taps still close the popup but report nothing.
     */
    protected OnSelectGenderListener onSelectGenderListener;
    public void setOnSelectGenderListener(OnSelectGenderListener onSelectGenderListener)
    {
        this.onSelectGenderListener=onSelectGenderListener;
    }
    
    public PopWindowForSelectGender(Context context) {
        weakReference = new WeakReference<Context>(context);
        popupView = LayoutInflater.from(context).inflate(
                R.layout.popwind_selectgender, null);

        // The window fills the whole screen, so popupView itself is the backdrop. A tap outside
        // the option rows reaches onClick as a click on popupView.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        this.popupView.setOnClickListener(this);
        tv_Male=(TextView)popupView.findViewById(R.id.tv_Male);
        tv_Female=(TextView)popupView.findViewById(R.id.tv_Female);
        tv_Other=(TextView)popupView.findViewById(R.id.tv_Other);
        tv_AlterToCancle=(TextView)popupView.findViewById(R.id.dialog_account_info_alterToCancle);

        tv_Male.setOnClickListener(this);
        tv_Female.setOnClickListener(this);
        tv_Other.setOnClickListener(this);
        tv_AlterToCancle.setOnClickListener(this);
        
    }

    public PopWindowForSelectGender setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // The codes are 0 for male, 1 for female and 2 for other. Cancel and backdrop taps fall to
        // default, so they only close the popup.
        switch (v.getId()) {
            case R.id.tv_Male:
                if(onSelectGenderListener!=null){
                    onSelectGenderListener.onSelectGender(this, 0);
                }
                break;
            case R.id.tv_Female:
                if(onSelectGenderListener!=null){
                    onSelectGenderListener.onSelectGender(this, 1);
                }
                break;
            case R.id.tv_Other:
                if(onSelectGenderListener!=null){
                    onSelectGenderListener.onSelectGender(this, 2);
                }
                break;
            default:
                break;
        }

        // This runs after the callback, so isShow() is still true while the listener runs.
        dismiss();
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

    /**
     * Opens a hidden popup or closes a shown one.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }
    public interface OnSelectGenderListener {
        void onSelectGender(PopWindowForSelectGender pw,int state);
    }
    
}
