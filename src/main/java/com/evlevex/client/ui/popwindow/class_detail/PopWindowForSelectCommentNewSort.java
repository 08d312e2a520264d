/*
 * Offers two orders for comments, new to old (0) and old to new (1), in a wrap-content pop-up. A
 * tap on either label marks it selected, clears the other, closes the window and reports the
 * number and the label's text to an OnSortListener. The inner PopupWindow can be shown centred on
 * the activity's root view or dropped below a given anchor view. No option is marked until the
 * first tap, and after that the mark stays on the instance between shows.
 */
package com.evlevex.client.ui.popwindow.class_detail;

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

public class PopWindowForSelectCommentNewSort extends PopupWindow implements View.OnClickListener {
        private PopupWindow popupWindow;
        private View popupView;
        private WeakReference<Activity> weakReference;
        private Object tag;


        protected TextView tv_New2Old;
        protected TextView tv_Old2New;

        /**
         * These are the values onSort reports: NewToOld for tv_New2Old and OldToNew for
         * tv_Old2New. onClick passes the literals 0 and 1, which equal them.
         */
        public static final int NewToOld=0;
        public static final int OldToNew=1;
        protected OnSortListener onSortListener;





        public PopWindowForSelectCommentNewSort(Activity activity) {
                this.weakReference = new WeakReference<>(activity);
                popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_selectcomment_newsort, null);

                // Uses wrap-content size, unlike the full-screen pop-ups, so it can sit under an
                // anchor as a small menu.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);

                popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());/*空的背景*/

                initView();
        }

        private void initView() {

                // Taps on the pop-up's own background reach onClick too, and onClick closes the
                // window before it checks the id.
                popupView.setOnClickListener(this);

                tv_Old2New = (TextView) popupView.findViewById(R.id.tv_Old2New);
                tv_New2Old = (TextView) popupView.findViewById(R.id.tv_New2Old);
                popupView.findViewById(R.id.tv_New2Old).setOnClickListener(this);
                popupView.findViewById(R.id.tv_Old2New).setOnClickListener(this);

        }


        public PopWindowForSelectCommentNewSort setTag(Object tag) {
                this.tag = tag;
                return this;
        }


        public Object getTag() {
                return tag;
        }


        @Override
        public void onClick(View v) {
                // The window is closed first, so every tap (including one on popupView) dismisses
                // it, and the listener then runs with the window already hidden.
                dismiss();
                switch (v.getId()) {

                        case R.id.tv_New2Old:
                                // The two labels are kept mutually exclusive, so only the last one
                                // tapped shows as selected.
                                tv_New2Old.setSelected(true);
                                tv_Old2New.setSelected(false);
                                if (onSortListener!=null){
                                        // The label text is sent along with the value so a caller
                                        // can display the chosen order, e.g. onSort(this, 0, the
                                        // text of tv_New2Old).
                                        onSortListener.onSort(this,0,tv_New2Old.getText().toString());
                                }
                                break;
                        case R.id.tv_Old2New:
                                tv_New2Old.setSelected(false);
                                tv_Old2New.setSelected(true);
                                if (onSortListener!=null){
                                        onSortListener.onSort(this,1,tv_Old2New.getText().toString());
                                }
                                break;
                }
        }


        public boolean isShow() {
                return popupWindow.isShowing();
        }

        public void show() {
                if (!isShow()) {
                        Context context = weakReference.get();
                        popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0); // 参照父容器的对齐方式 和 偏移屏幕0,0
                }
        }

        /**
         * Anchored variant that shows the window below relativeView via showAsDropDown;
         * showAndMiss still uses the centred show().
         */
        public void show(View relativeView) {
                if (!isShow()) {
                        popupWindow.showAsDropDown(relativeView);
                }
        }

        public void dismiss() {
                if (isShow()) {
                        popupWindow.dismiss();
                }
        }

        /**
         * Toggles with the centred show when hidden and dismisses when visible.
         */
        public void showAndMiss() {
                if (!isShow()) {
                        show();
                } else {
                        dismiss();
                }
        }


        public void setOnSortListener(OnSortListener onSortListener) {
                this.onSortListener = onSortListener;
        }


}
