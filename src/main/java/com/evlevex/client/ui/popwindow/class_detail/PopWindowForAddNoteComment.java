/*
 * Shows a full-screen, focusable popup with one text box for commenting on a note, and hands the
 * typed text to a registered listener. The constructor inflates the layout into an inner
 * PopupWindow and wires the clicks. show() centers it over the activity root and raises the soft
 * keyboard. Callers set the target note, the optional child reply and the reply flag before
 * showing, and these go back unchanged with the text when the send view is tapped. The popup
 * neither closes nor clears itself after sending; the listener receives the popup so it can call
 * dismiss() or clearInput().
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment_Child;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForAddNoteComment extends PopupWindow implements View.OnClickListener {
    private EditText et_NoteComment;
    private TextView tv_ToComment;

    /**
     * Holds the activity weakly so this popup does not keep the Activity reachable; show() and the
     * empty-text toast read it back.
     */
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;//标记用的

    protected OnAddNoteCommentListener onAddNoteCommentListener;

    protected Entity_NoteComment noteComment;//笔记数据
    protected Entity_NoteComment_Child noteCommentChild;//笔记回复数据



    protected boolean isCommmentReply=false; //当前评论是否是回复评论



    public PopWindowForAddNoteComment(Activity activity) {
        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_addnote_comment, null);
        // -1 by -1 is MATCH_PARENT in both directions, so the popup covers the whole window.
        popupWindow = new PopupWindow(this.popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A non-null background is needed for outside touches and the back key to dismiss a
        // PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        et_NoteComment = (EditText) popupView.findViewById(R.id.et_NoteComment);
        tv_ToComment = (TextView) popupView.findViewById(R.id.tv_ToComment);

        // The root gets this listener too, but onClick only acts on the topView and tv_ToComment
        // ids, so only topView closes the popup.
        popupView.setOnClickListener(this);
        tv_ToComment.setOnClickListener(this);

        popupView.findViewById(R.id.topView).setOnClickListener(this);


    }



    public PopWindowForAddNoteComment setTag(Object object) {
        tag = object;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        // Does nothing while already showing, so showAndMiss and repeated calls cannot show the
        // same window twice.
        if (!isShow()) {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
            if (et_NoteComment != null) {
                et_NoteComment.requestFocus();
                // Focus is requested first so the soft keyboard attaches to this EditText.
                AppUtil.openSofeInputMethods(et_NoteComment);
            }
        }
    }


    @Override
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

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.topView) {
            dismiss();

        } else if (id == R.id.tv_ToComment) {

            // The text is checked as typed, not trimmed, so a comment of only spaces passes and is
            // sent.
            String content=et_NoteComment.getText().toString();

            if(TextUtils.isEmpty(content)){
                Toast.makeText(weakReference.get(),"请输入内容",Toast.LENGTH_LONG).show();
                return;
            }


            if(onAddNoteCommentListener!=null){

                // The popup stays open and keeps its text; closing and clearing are left to the
                // listener.
                onAddNoteCommentListener.onAddNoteComment(this,content,isCommmentReply,noteComment,noteCommentChild);

            }



        }
    }


    public void setOnAddNoteCommentListener(OnAddNoteCommentListener onAddNoteCommentListener) {
        this.onAddNoteCommentListener = onAddNoteCommentListener;
    }

    public interface OnAddNoteCommentListener {
        void onAddNoteComment(PopWindowForAddNoteComment pop, String content,boolean isCommmentReply, Entity_NoteComment entity_noteComment, Entity_NoteComment_Child entity_noteComment_child);
    }

    public boolean isCommmentReply() {
        return isCommmentReply;
    }

    /**
     * Only stored and echoed back through the listener; it changes neither the layout nor the
     * hint.
     */
    public void setCommmentReply(boolean commmentReply) {
        isCommmentReply = commmentReply;
    }


    public void clearInput(){
        // Clears only the text; the note, the child reply and the reply flag keep their last
        // values until set again.
        et_NoteComment.setText("");
    }


    /**
     * 设置输入框的HINT内容
     * @param message
     */
    public void setEditHint(String message){
        et_NoteComment.setHint(message);

    }




    public Entity_NoteComment getNoteComment() {
        return noteComment;
    }

    public void setNoteComment(Entity_NoteComment noteComment) {
        this.noteComment = noteComment;
    }

    public Entity_NoteComment_Child getNoteCommentChild() {
        return noteCommentChild;
    }

    public void setNoteCommentChild(Entity_NoteComment_Child noteCommentChild) {
        this.noteCommentChild = noteCommentChild;
    }
}
