/*
 * Asks the user to confirm a reply to one comment, in a full-screen pop-up that uses the
 * PopAnimation_alpha style. setData stores the comment and whether it is a parent comment, and it
 * shows the comment as a "nickname:content" line. The reply button later hands exactly those
 * stored values to the OnReplyListener. Every tap handled by onClick (reply, either cancel view or
 * the blank background) ends by dismissing the window.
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
import com.evlevex.client.model.comment.Entity_Comment;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 评论选择
 */

public class PopWindowForToReply extends PopupWindow implements View.OnClickListener {

        public static final int ShareCancle = 1;
        public static final int ShareError = 0;
        public static final int ShareSucess = 2;

        private PopupWindow popupWindow;
        private View popupView;
        private Object tag;
        private WeakReference<Activity> weakReference;


        protected TextView tv_ToTrplyName;
        /**
         * This is set only through setData; if setData was never called, onClickReply receives
         * null and false.
         */
        protected Entity_Comment entity_comment;
        protected boolean isParentCpmment;

        /**
         * This is optional; without it, tapping reply just closes the window.
         */
        protected OnReplyListener onReplyListener;

        public void setOnReplyListener(OnReplyListener onReplyListener) {
                this.onReplyListener = onReplyListener;
        }


        public PopWindowForToReply(Activity activity) {
                this.weakReference = new WeakReference<>(activity);
                popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_toreply, null);
                // 第一个参数：view  第二、三个是控件的宽高 可以自适应 也可写死
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置点击popwindow外屏幕其它地方消失
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // 设置popwindow显示的动画
                popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());/*空的背景*/

                initView();
        }

        private void initView() {

                popupView.setOnClickListener(this);

                tv_ToTrplyName = (TextView) popupView.findViewById(R.id.tv_ToTrplyName);
                // The two cancel views need no case in onClick, because the dismiss after the
                // switch closes the window for them.
                popupView.findViewById(R.id.cancle).setOnClickListener(this);
                popupView.findViewById(R.id.tv_Cancel).setOnClickListener(this);
                popupView.findViewById(R.id.tv_ToReply).setOnClickListener(this);


        }


        public PopWindowForToReply setTag(Object tag) {
                this.tag = tag;
                return this;
        }


        public Object getTag() {
                return tag;
        }


        @Override
        public void onClick(View v) {
                // Only the reply view notifies the listener; no other id has a case.
                switch (v.getId()) {
                        case R.id.tv_ToReply:
                                if (onReplyListener != null) {
                                        // The listener is called while the window is still
                                        // visible, and the window closes right after.
                                        onReplyListener.onClickReply(entity_comment, isParentCpmment);
                                }
                                break;
                }
                // This runs for every click, including taps on the blank background of the
                // full-screen window.
                dismiss();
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
         * Call this before show so the line matches the comment; for example, nickname "n1" and
         * content "ok" show as "n1:ok". entity_comment must be non-null here, because its getters
         * are called whenever the name view is bound.
         */
        public void setData(Entity_Comment entity_comment, boolean isParentCpmment) {
                this.entity_comment = entity_comment;
                this.isParentCpmment = isParentCpmment;
                if (this.tv_ToTrplyName != null)
                        this.tv_ToTrplyName.setText(entity_comment.getNickname() + ":" + entity_comment.getContent());
        }
}
