/*
 * Offers three orders for published comments (hot, reply time and publish time, numbered 0, 1 and
 * 2) in a wrap-content pop-up. Tapping a label closes the window, marks that label as the only
 * selected one and reports the matching constant and the label's text to an OnSortListener. The
 * inner PopupWindow can be centred on the activity's root view or dropped below an anchor view. No
 * label is marked until the first tap, and after that the mark stays on the instance between
 * shows.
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

public class PopWindowForSelectCommentPublishSort extends PopupWindow implements View.OnClickListener {
        private PopupWindow popupWindow;
        private View popupView;
        private WeakReference<Activity> weakReference;
        private Object tag;


        protected TextView tv_HotSort;
        protected TextView tv_ReplyTimeSort;
        protected TextView tv_PublishTimeSort;

        /**
         * These are the values onSort reports: Sort_Hot for tv_HotSort, Sort_ReplyTime for
         * tv_ReplyTimeSort and Sort_PublishTime for tv_PublishTimeSort.
         */
        public static final int Sort_Hot=0;
        public static final int Sort_ReplyTime=1;
        public static final int Sort_PublishTime=2;


        protected OnSortListener onSortListener;





        public PopWindowForSelectCommentPublishSort(Activity activity) {
                this.weakReference = new WeakReference<>(activity);
                popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_selectcomment_publishsort, null);

                // Uses wrap-content size so the pop-up can act as a small menu under an anchor
                // view.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);

                popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());/*空的背景*/

                initView();
        }

        private void initView() {

                // Taps on the pop-up's background also reach onClick, which closes the window even
                // though no case matches popupView.
                popupView.setOnClickListener(this);


                tv_HotSort = (TextView) popupView.findViewById(R.id.tv_HotSort);
                tv_HotSort.setOnClickListener(this);

                tv_ReplyTimeSort = (TextView) popupView.findViewById(R.id.tv_ReplyTimeSort);
                tv_ReplyTimeSort.setOnClickListener(this);

                tv_PublishTimeSort = (TextView) popupView.findViewById(R.id.tv_PublishTimeSort);
                tv_PublishTimeSort.setOnClickListener(this);

        }


        public PopWindowForSelectCommentPublishSort setTag(Object tag) {
                this.tag = tag;
                return this;
        }


        public Object getTag() {
                return tag;
        }


        @Override
        public void onClick(View v) {
                // The window is dismissed before the id is checked, so any tap closes it and the
                // listener runs with the window already hidden.
                dismiss();
                switch (v.getId()) {

                        case R.id.tv_HotSort:
                                // Each case sets exactly one of the three labels selected. For
                                // example, a tap on tv_ReplyTimeSort leaves only that label
                                // selected and reports Sort_ReplyTime (1).
                                tv_HotSort.setSelected(true);
                                tv_ReplyTimeSort.setSelected(false);
                                tv_PublishTimeSort.setSelected(false);
                                if (onSortListener!=null){
                                        // The label's current text is sent with the constant so a
                                        // caller can display the chosen order.
                                        onSortListener.onSort(this,Sort_Hot,tv_HotSort.getText().toString());
                                }
                                break;
                        case R.id.tv_ReplyTimeSort:
                                tv_HotSort.setSelected(false);
                                tv_ReplyTimeSort.setSelected(true);
                                tv_PublishTimeSort.setSelected(false);
                                if (onSortListener!=null){
                                        onSortListener.onSort(this,Sort_ReplyTime,tv_ReplyTimeSort.getText().toString());
                                }
                                break;
                        case R.id.tv_PublishTimeSort:
                                tv_HotSort.setSelected(false);
                                tv_ReplyTimeSort.setSelected(false);
                                tv_PublishTimeSort.setSelected(true);
                                if (onSortListener!=null){
                                        onSortListener.onSort(this,Sort_PublishTime,tv_PublishTimeSort.getText().toString());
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
         * Shows the window below relativeView with showAsDropDown; nothing happens if it is
         * already showing.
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
         * The toggle only uses the centred show(), never the anchored one.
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
