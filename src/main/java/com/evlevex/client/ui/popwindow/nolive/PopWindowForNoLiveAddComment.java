/*
 * Shows a full-screen popup that slides up from the bottom, with a text box for writing a comment
 * or a reply, and hands the typed text to a listener. Before show, callers set the reply flag, the
 * parent and child comment entities, the hint text and an optional tag. On the send tap, those
 * values go back to the listener unchanged, together with the text. show focuses the box and opens
 * the soft keyboard, and tapping topView hides the keyboard and closes the popup. The popup never
 * closes or clears itself after sending; the listener does that through the instance it receives.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForNoLiveAddComment implements View.OnClickListener {

    public interface OnAddCommentReplyListener {
        /**
         * @param tempView 临时 View
         * @param context 评论文本内容
         * @param isCommentReply 是评论还是回复
         */
        void onAddCommentReply(PopWindowForNoLiveAddComment tempView, String context, boolean isCommentReply,
                               Entity_NoLiveComment parentComment, Entity_NoLiveComment commentChild);
    }

    /**
     * Held weakly so the popup does not keep the Activity alive; show and the click handlers read
     * it back, so the Activity must still exist when they run.
     */
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private EditText et_NoteComment;
    private TextView tv_ToComment;
    /**
     * Caller data kept only for getTag; setTag returns this so it can be chained.
     */
    private Object tag;

    /**
     * 是不是 评论回复
     */
    protected boolean isCommmentReply;

    protected OnAddCommentReplyListener onAddCommentReplyListener;

    /**
     * This field and the child comment are passed back unchanged to the listener on send; the
     * class does not read them otherwise.
     */
    protected Entity_NoLiveComment noLiveParentComment;

    protected Entity_NoLiveComment noLiveCommentChild;

    public PopWindowForNoLiveAddComment(Activity context) {
        weakReference = new WeakReference(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_addnolive_comment, null);
        // Covers the whole window; being focusable lets the EditText receive keyboard input and
        // lets the back key close the popup.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // PopupWindow needs a non-null background to dismiss itself on outside touches and on the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        et_NoteComment = popupView.findViewById(R.id.et_NoteComment);
        tv_ToComment = popupView.findViewById(R.id.tv_ToComment);
        // The root view, topView and tv_ToComment all route to onClick, but only topView and
        // tv_ToComment have cases there.
        popupView.setOnClickListener(this);
        tv_ToComment.setOnClickListener(this);
        popupView.findViewById(R.id.topView).setOnClickListener(this);
    }

    public PopWindowForNoLiveAddComment setTag(Object tag) {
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
        if (!isShow()) {
            Context context = weakReference.get();
            // After the popup is attached centred over the Activity's root view, focus and the
            // keyboard go to the input so typing can start at once.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
            if (et_NoteComment != null) {
                et_NoteComment.requestFocus();
                AppUtil.openSofeInputMethods(et_NoteComment);
            }
        }
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    /**
     * Toggles the popup: shows it when hidden, dismisses it when showing.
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
        switch (v.getId()) {
            case R.id.topView:
                // The keyboard is hidden before dismissing so it does not stay open over the
                // Activity.
                AppUtil.hideSofeInputMethod(weakReference.get(), et_NoteComment);
                dismiss();
                break;
            case R.id.tv_ToComment:
                String context = et_NoteComment.getText().toString();
                // isEmpty rejects only zero-length text, so input made only of spaces passes and
                // is sent.
                if (TextUtils.isEmpty(context)) {
                    Toast.makeText(weakReference.get(), "请输入内容", Toast.LENGTH_LONG).show();
                    break;
                }
                // With no listener, a non-empty send does nothing; in either case the popup stays
                // open and keeps its text.
                if (onAddCommentReplyListener != null)
                    onAddCommentReplyListener.onAddCommentReply(this, context, isCommmentReply, noLiveParentComment, noLiveCommentChild);
                break;
        }
    }

    public void setOnAddCommentReplyListener(OnAddCommentReplyListener onAddCommentReplyListener) {
        this.onAddCommentReplyListener = onAddCommentReplyListener;
    }

    public boolean isCommmentReply() {
        return isCommmentReply;
    }

    /**
     * Sets the isCommentReply value that is reported to the listener; it is false until set.
     */
    public void setCommmentReply(boolean commmentReply) {
        isCommmentReply = commmentReply;
    }

    public void clearInput() {
        et_NoteComment.setText("");
    }

    public void setEditHint(String hint) {
        et_NoteComment.setHint(hint);
    }

    public void setNoLiveParentComment(Entity_NoLiveComment noLiveParentComment) {
        this.noLiveParentComment = noLiveParentComment;
    }

    public void setNoLiveCommentChild(Entity_NoLiveComment noLiveCommentChild) {
        this.noLiveCommentChild = noLiveCommentChild;
    }

    public View getPopupView() {
        return popupView;
    }

    public Entity_NoLiveComment getNoLiveParentComment() {
        return noLiveParentComment;
    }

    public Entity_NoLiveComment getNoLiveCommentChild() {
        return noLiveCommentChild;
    }
}
