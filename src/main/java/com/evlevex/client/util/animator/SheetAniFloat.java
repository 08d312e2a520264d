/*
 * Moves a view between an original offset (startPos) and a target offset (endPos) by animating
 * translationY for 200 ms with one reused ObjectAnimator. startToAimPosition and
 * startToOriginalPosition refuse to run while the animator is active, while a move is flagged as
 * in progress, or when the view already rests on the requested side. Otherwise each sets the
 * in-progress flag for its direction and starts. onAnimationEnd turns that flag into
 * isAlreadyToAimPos, clears both flags and restores defaultHeight when it is positive. A move
 * toward the target first sets the view's height to maxHeight.
 */
package com.evlevex.client.util.animator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.WeakReference;

public class SheetAniFloat implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected ObjectAnimator valueAnimator;

    protected int startPos;//原始位置
    /**
     * Both constructors overwrite the -1. Each start passes endPos to setFloatValues again, so
     * setEndPos affects later moves.
     */
    protected int endPos=-1;//目标位置


    protected  int defaultHeight=-1;//初始高度
    protected  int maxHeight=-1;//最大高度

    protected  View view;
    protected WeakReference<Context> mContext;

    protected  OnAnimatorListener onAnimatorListener;

    protected boolean isToAimPosIng;//正在去目标位置
    protected boolean isToOriginalPosIng;//正在回归原始位置
    /**
     * Changes only in onAnimationEnd or the constructor, so it keeps its old value during a move;
     * the in-progress flags cover that gap.
     */
    protected boolean isAlreadyToAimPos;//当前是否已处于目标位置，动画结束后更新


    public SheetAniFloat(View view, Context context, int startPos, int endPos) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;

        initAnimator();

    }
    public SheetAniFloat(View view, Context context, int startPos, int endPos , boolean isAlreadyToAimPos) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;
        // Lets the caller declare that the view already sits at endPos, so the first permitted
        // move is the one back to startPos.
        this.isAlreadyToAimPos=isAlreadyToAimPos;
        initAnimator();

    }
    private void initAnimator() {
        if(valueAnimator==null) {
            // The values given here are replaced on every start, so they matter only until the
            // first move.
            valueAnimator=ObjectAnimator.ofFloat(view, "translationY", startPos, endPos).setDuration(200);
            valueAnimator.addUpdateListener(this);
            valueAnimator.addListener(this);
        }
    }

    public void startToOriginalPosition() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        // Only a view resting at the target can go back. After construction with isAlreadyToAimPos
        // false, this call does nothing until a startToAimPosition run has ended.
        if(!isAlreadyToAimPos) {//如果不在目标方位
            return;
        }
        if(isToAimPosIng){//正在去目标方位
            return;
        }
        if(isToOriginalPosIng){//正在回归原始方位
            return;
        }
        MLog.d("MyFloatView","执行了=startToOriginalPosition:@endPos="+endPos+"@startPos="+startPos);
        // Plays endPos to startPos; with endPos 400 and startPos 0, translationY goes from 400 to
        // 0.
        valueAnimator.setFloatValues(endPos,startPos);
        isToAimPosIng =false;
        isToOriginalPosIng=true;
        valueAnimator.start();

    }

    public void startToAimPosition() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(isAlreadyToAimPos) {//如果已经为目标方位
            return;
        }
        if(isToAimPosIng){//正在去目标方位
            return;
        }
        if(isToOriginalPosIng){//正在回归原始方位
            return;
        }
        MLog.d("MyFloatView","执行了=startToAimPosition@endPos="+endPos+"@startPos="+startPos);
        valueAnimator.setFloatValues(startPos,endPos);
        isToAimPosIng=true;
        isToOriginalPosIng=false;
        // If setHeightAni was never called, maxHeight is -1, which is MATCH_PARENT for layout
        // params.
        setViewHeight(maxHeight);
        valueAnimator.start();

    }

    private void setViewHeight( int h) {
        if(view!=null) {
            MLog.d("SheetAniHeight","height="+h);
            ViewGroup.LayoutParams light = view.getLayoutParams();
            light.height = h;
            view.setLayoutParams(light);
        }
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if(onAnimatorListener!=null)
            onAnimatorListener.onAnimationStart(this, isToOriginalPosIng);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag that was set decides the resting side: after startToAimPosition, isToAimPosIng
        // is true, so isAlreadyToAimPos becomes true.
        if(isToAimPosIng){
            isAlreadyToAimPos=true;
        }
        if(isToOriginalPosIng){
            isAlreadyToAimPos=false;
        }
        MLog.d("MyFloatView","defaultHeight="+defaultHeight+"@isToOriginalPosIng="+isToOriginalPosIng+"@isToAimPosIng="+isToAimPosIng);
        // Both flags are cleared here so the next start call passes its in-progress checks.
        isToAimPosIng=false;
        isToOriginalPosIng=false;
        // Runs after every move in either direction, provided defaultHeight is positive.
        if(defaultHeight>0) {
            MLog.d("MyFloatView","defaultHeight111="+defaultHeight+"@isToOriginalPosIng="+isToOriginalPosIng);
            setViewHeight(defaultHeight);
        }

        if(onAnimatorListener!=null)
            onAnimatorListener.onAnimationEnd(this, isToOriginalPosIng);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }
    public void setOnAnimatorListener(OnAnimatorListener onAnimatorListener) {
        this.onAnimatorListener = onAnimatorListener;
    }
    public  boolean isAlreadyToAimPos() {
        return isAlreadyToAimPos;
    }
    public interface OnAnimatorListener {

        void onAnimationStart(SheetAniFloat animator, boolean isUp);

        void onAnimationEnd(SheetAniFloat animator, boolean isUp);

    }
    /**
     * beMax is applied before a move to the target, and beDefault after any move; a beDefault of 0
     * or below skips the reset.
     */
    public void setHeightAni( int beDefault , int beMax){
        maxHeight=beMax;
        defaultHeight=beDefault;
    }

    public int getEndPos() {
        return endPos;
    }

    /**
     * Read again at the next start call; a move that is already playing keeps its old values.
     */
    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }
}
