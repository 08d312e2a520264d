/*
 * Lets the user choose how a note is shared, from three rows (public, attention and private)
 * numbered 0, 1 and 2. Each row has an image, a title and a description, and selectType marks the
 * chosen row's three views through their selected state; public (0) is marked when the views are
 * first bound. Tapping a row marks it, reports its number to the registered listener and dismisses
 * the window. Showing and hiding go through an inner full-screen PopupWindow centred on the
 * activity's root view, and the mark stays on the instance between shows.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 选择记笔记方式
 */
public class PopWindowForSelectAddNoteType extends PopupWindow implements View.OnClickListener{
        private PopupWindow popupWindow;
        private View popupView;
        /**
         * Held weakly so the pop-up alone does not keep the activity alive; show reads it back on
         * each call.
         */
        private WeakReference<Activity> weakReference;
        private Object tag;
private ImageView iv_NotePublic;
        private TextView tv_PublicTitle;
        private TextView tv_PublicDesc;
private ImageView iv_NoteAttention;
        private TextView tv_AttentionTitle;
        private TextView tv_AttentionDesc;
private ImageView iv_NotePrivate;
        private TextView tv_PrivateTitle;
        private TextView tv_PrivateDesc;


        /**
         * This is optional; when it is null, a tap still updates the mark and closes the window.
         */
        protected OnSelectNoteTypeListener onSelectNoteTypeListener;


        public PopWindowForSelectAddNoteType(Activity activity) {
                this.weakReference = new WeakReference<>(activity);
                popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_selectnotetype, null);
                // 第一个参数：view  第二、三个是控件的宽高 可以自适应 也可写死
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置点击popwindow外屏幕其它地方消失
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // 设置popwindow显示的动画
                popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());/*空的背景*/

                initView();
        }

        private void initView() {

                iv_NotePublic = (ImageView) popupView.findViewById(R.id.iv_NotePublic);
                tv_PublicTitle = (TextView) popupView.findViewById(R.id.tv_PublicTitle);
                tv_PublicDesc = (TextView) popupView.findViewById(R.id.tv_PublicDesc);
                iv_NoteAttention = (ImageView) popupView.findViewById(R.id.iv_NoteAttention);
                tv_AttentionTitle = (TextView) popupView.findViewById(R.id.tv_AttentionTitle);
                tv_AttentionDesc = (TextView) popupView.findViewById(R.id.tv_AttentionDesc);
                iv_NotePrivate = (ImageView) popupView.findViewById(R.id.iv_NotePrivate);
                tv_PrivateTitle = (TextView) popupView.findViewById(R.id.tv_PrivateTitle);
                tv_PrivateDesc = (TextView) popupView.findViewById(R.id.tv_PrivateDesc);

                // With the window filling its parent, taps on blank space land here; onClick
                // matches none of its cases for them, so they neither select a row nor close the
                // window.
                popupView.setOnClickListener(this);
                // Clicks are taken on the row containers, so a tap anywhere on a row selects it;
                // the image and text views are only used to show the mark.
                popupView.findViewById(R.id.ll_NotePublic).setOnClickListener(this);
                popupView.findViewById(R.id.ll_NoteAttention).setOnClickListener(this);
                popupView.findViewById(R.id.ll_NotePrivate).setOnClickListener(this);

                // Public (0) stays marked until the user picks another row.
                selectType(0);
        }


        /**
         * Stores caller data and returns this for chaining, e.g. new
         * PopWindowForSelectAddNoteType(activity).setTag(note).show().
         */
        public PopWindowForSelectAddNoteType setTag(Object tag) {
                this.tag = tag;
                return this;
        }


        public Object getTag() {
                return tag;
        }


        public boolean isShow() {
                return popupWindow.isShowing();
        }

        public void show() {
                // Skipped when the window is already visible, so repeated calls do not show it
                // twice.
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

        /**
         * Toggles the window: a centred show when hidden, a dismiss when visible.
         */
        public void showAndMiss() {
                if (!isShow()) {
                        show();
                } else {
                        dismiss();
                }
        }


        @Override
        public void onClick(View v) {
                // Every row follows the same order (mark, notify with the row number, then close),
                // so the listener runs while the window is still showing.
                switch (v.getId()) {
                        case R.id.ll_NotePrivate:
                                selectType(2);
                                if (onSelectNoteTypeListener!=null) {
                                        onSelectNoteTypeListener.onSelectNoteType(this, 2);
                                }
                                dismiss();
                                break;
                        case R.id.ll_NoteAttention:
                                selectType(1);
                                if (onSelectNoteTypeListener!=null) {
                                        onSelectNoteTypeListener.onSelectNoteType(this, 1);
                                }
                                dismiss();
                                break;
                        case R.id.ll_NotePublic:
                                selectType(0);
                                if (onSelectNoteTypeListener!=null) {
                                        onSelectNoteTypeListener.onSelectNoteType(this, 0);
                                }
                                dismiss();
                                break;
                }
        }

        /**
         * For a value of 0, 1 or 2, exactly one row's image, title and description are selected.
         * For example, selectType(1) leaves only the attention row selected. Any other value
         * clears all three rows.
         */
        private void selectType(int selectType) {
                iv_NotePublic.setSelected(selectType==0);
                tv_PublicTitle.setSelected(selectType==0);
                tv_PublicDesc.setSelected(selectType==0);
                iv_NoteAttention.setSelected(selectType==1);
                tv_AttentionTitle.setSelected(selectType==1);
                tv_AttentionDesc.setSelected(selectType==1);
                iv_NotePrivate.setSelected(selectType==2);
                tv_PrivateTitle.setSelected(selectType==2);
                tv_PrivateDesc.setSelected(selectType==2);
        }


        public void setOnSelectNoteTypeListener(OnSelectNoteTypeListener onSelectNoteTypeListener) {
                this.onSelectNoteTypeListener = onSelectNoteTypeListener;
        }

        /**
         * Callback for a chosen row, where type is 0 for public, 1 for attention and 2 for
         * private; the pop-up itself is passed so a caller can read its tag.
         */
        public interface OnSelectNoteTypeListener {
                void onSelectNoteType(PopWindowForSelectAddNoteType popWindowForSelectAddNoteType, int type);
        }
}
