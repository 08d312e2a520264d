/*
 * Bottom sheet of actions on a single comment: report, delete and cancel. Before showing it, the
 * host calls setDataPos with the list position and the comment. That records both for later reads
 * through getDataPos and getComment, and shows the delete action only to the logged-in author.
 * Report and delete are forwarded to OnDelClickListener with this instance; report then dismisses,
 * while delete leaves the sheet open for the listener to close.
 */
package com.evlevex.client.ui.popwindow.nolive;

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
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForCommentHandle implements View.OnClickListener
{

    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Context> weakReference;

    public PopWindowForCommentHandle(Context context)
    {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_comment_handle, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private TextView tv_DelThisComment, tv_ToCancle, tv_JuBao;

    private void initView()
    {
        tv_DelThisComment = popupView.findViewById(R.id.tv_DelThisComment);
        tv_ToCancle = popupView.findViewById(R.id.tv_ToCancle);
        tv_JuBao = popupView.findViewById(R.id.tv_JuBao);

        // Backdrop clicks reach onClick but match no case, so only the cancel and report actions
        // close the sheet.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.tv_DelThisComment).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToCancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_JuBao).setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_JuBao:
                if (onDelClickListener != null)
                    this.onDelClickListener.onJuBaoVideoListener(this);
                dismiss();
                break;
            case R.id.tv_DelThisComment:
                if (onDelClickListener != null)
                    this.onDelClickListener.onDelVideoListener(this);
                break;
            case R.id.tv_ToCancle:
                dismiss();
                break;
        }
    }

    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    public void show()
    {
        if (!isShow())
        {
            Context activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) activity), Gravity.CENTER, 0, 0);
        }

    }

    public void dismiss()
    {
        if (isShow())
            popupWindow.dismiss();

    }

    public void showAndMiss()
    {
        if (!isShow())
            show();
        else
            dismiss();

    }


    public interface OnDelClickListener
    {
        public void onDelVideoListener(PopWindowForCommentHandle pop);

        public void onJuBaoVideoListener(PopWindowForCommentHandle pop);
    }

    private OnDelClickListener onDelClickListener;

    public void setOnDelClickListener(OnDelClickListener onDelClickListener)
    {
        this.onDelClickListener = onDelClickListener;
    }


    /**
     * Holds -1 until setDataPos is first called.
     */
    int dataPos = -1;

    public int getDataPos()
    {
        return dataPos;
    }

    Entity_NoLiveComment comment;

    /**
     * Position and comment are always overwritten. With a null comment, however, the delete action
     * keeps whatever visibility the previous call gave it.
     */
    public void setDataPos(int dataPos, Entity_NoLiveComment comment)
    {
        this.dataPos = dataPos;
        this.comment = comment;
        if(comment!=null){
            if(tv_DelThisComment!=null){
                // Delete is visible only when UserComm.IsOnLine() is true and the current uid
                // equals the comment's uid; for example, a logged-out user always gets GONE.
                tv_DelThisComment.setVisibility(UserComm.IsOnLine() && UserComm.getUid().equals(comment.getUid()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    public Entity_NoLiveComment getComment()
    {
        return comment;
    }
}
