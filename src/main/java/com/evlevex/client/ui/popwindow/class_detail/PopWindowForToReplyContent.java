/*
 * Collects the text of a reply to a comment, in a full-screen pop-up with an input field. setData
 * records the target comment and the parent flag, puts the given type string in the field as its
 * hint and clears any earlier text. On submit, empty input shows a short toast and leaves the
 * window open; otherwise the text, comment and flag go to OnReplyListener.toReplyContent and the
 * window closes. Taps on the cancel view or the blank background close the window without
 * notifying the listener.
 */
package com.evlevex.client.ui.popwindow.class_detail;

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
import com.evlevex.client.model.comment.Entity_Comment;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 评论回复
 */

public class PopWindowForToReplyContent extends PopupWindow implements View.OnClickListener {

        public static final int ShareCancle = 1;
        public static final int ShareError = 0;
        public static final int ShareSucess = 2;

        private PopupWindow popupWindow;
        private View popupView;
        private Object tag;
        private WeakReference<Activity> weakReference;


        protected EditText et_ReplyContent;
        protected boolean isParentCpmment;

        protected OnReplyListener onReplyListener;

        public void setOnReplyListener(OnReplyListener onReplyListener) {
                this.onReplyListener = onReplyListener;
        }


        public PopWindowForToReplyContent(Activity activity) {
                this.weakReference = new WeakReference<>(activity);
                popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_toreplycontent, null);
                // 第一个参数：view  第二、三个是控件的宽高 可以自适应 也可写死
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置点击popwindow外屏幕其它地方消失
                popupWindow.setOutsideTouchable(true);
                // The window is focusable so the input field can receive keyboard input.
                popupWindow.setFocusable(true);
                // 设置popwindow显示的动画
                popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());/*空的背景*/

                initView();
        }

        private void initView() {

                // Background taps have no case in onClick and fall to default, which closes the
                // window.
                popupView.setOnClickListener(this);

                et_ReplyContent = (EditText) popupView.findViewById(R.id.et_ReplyContent);

                // cancle also falls to default, while tv_ToSubmitContent has its own case with
                // validation.
                popupView.findViewById(R.id.cancle).setOnClickListener(this);
                popupView.findViewById(R.id.tv_ToSubmitContent).setOnClickListener(this);


        }


        public PopWindowForToReplyContent setTag(Object tag) {
                this.tag = tag;
                return this;
        }


        public Object getTag() {
                return tag;
        }


        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.tv_ToSubmitContent:
                                String content = et_ReplyContent.getText().toString();
                                // TextUtils.isEmpty only rejects null or zero-length text, so
                                // whitespace such as "  " is still sent as content.
                                if (TextUtils.isEmpty(content)){
                                        Toast.makeText(weakReference.get(),"请输入内容",Toast.LENGTH_SHORT).show();
                                        // Returning here skips both dismiss calls, so the window
                                        // stays open and the user can keep typing.
                                        return;
                                }
                                if (onReplyListener != null) {
                                        // Passes the comment and flag from the last setData;
                                        // before any setData call they are null and false.
                                        onReplyListener.toReplyContent(content,entity_comment, isParentCpmment);
                                }
                                break;
                default:
                        // Closes the window for cancle and the background; the dismiss after the
                        // switch then finds the window hidden, and its isShow guard makes it do
                        // nothing.
                        dismiss();
                break;
                }
                // Reached after a successful submit and closes the window once the listener has
                // run.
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
         * The target of the reply, filled only by setData and passed back unchanged on submit.
         */
        private Entity_Comment entity_comment;

        public void setData(String type, Entity_Comment entity_comment, boolean isParentCpmment) {
                this.entity_comment = entity_comment;
                this.isParentCpmment = isParentCpmment;
                if (this.et_ReplyContent != null) {
                        // type becomes the placeholder text, and the field is cleared so a draft
                        // from an earlier reply does not carry over.
                        et_ReplyContent.setHint(type);
                        et_ReplyContent.setText("");
                }
        }
}
