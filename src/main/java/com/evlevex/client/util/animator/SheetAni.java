/*
 * Slides a view up or down by animating its translationY between startPos and endPos over 200 ms,
 * reusing one ObjectAnimator for each move. The isTop flag records which way the last move went.
 * The four start methods ignore calls while the animator is active, check isTop to pick a
 * direction, then flip it. startToStart also sets the view's height to maxHeight before moving,
 * and onAnimationEnd restores defaultHeight once isTop is false. The listener receives isTop at
 * the start and at the end of each run.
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

public class SheetAni implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected ObjectAnimator valueAnimator;

    protected int startPos;
    protected  int endPos;//线性结束值
    protected boolean isTop;

    /**
     * At -1 the height is left alone after a move, since onAnimationEnd only applies values above
     * zero.
     */
    protected  int defaultHeight=-1;//初始高度
    /**
     * Stays -1 until setHeightAni is called, and startToStart applies it without a check; -1
     * equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    protected  int maxHeight=-1;//最大高度

    protected  View view;
    protected WeakReference<Context> mContext;

    protected  OnAnimatorListener onAnimatorListener;

    public SheetAni(View view, Context context, int startPos, int endPos) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;

        initAnimator();

    }
    public SheetAni(View view, Context context,int startPos,int endPos ,boolean isTop) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;
        this.isTop=isTop;
        initAnimator();

    }
    /**
     * The null check builds the animator only once; later moves only replace its float values.
     */
    private void initAnimator() {
        if(valueAnimator==null) {
            valueAnimator=ObjectAnimator.ofFloat(view, "translationY", startPos, endPos).setDuration(200);
            valueAnimator.addUpdateListener(this);
            valueAnimator.addListener(this);
        }
    }

    public void startToEnd() {
        // Returns without effect while a run is pending or playing, so a second call during the
        // 200 ms is dropped rather than restarting the move.
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        // Acts only after a move that set isTop; with startPos 0 and endPos 600 this plays
        // translationY from 600 to 0.
        if(isTop) {
            valueAnimator.setFloatValues(endPos,startPos);
            // Cleared before start(), so onAnimationEnd later sees false and restores
            // defaultHeight.
            isTop=false;
            valueAnimator.start();
        }


    }

    public void startToStart() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(!isTop) {
            valueAnimator.setFloatValues(startPos,endPos);
            isTop=true;
            // The height grows to maxHeight before the slide starts, so the view has its full size
            // for the whole move.
            setViewHeight(maxHeight);
            valueAnimator.start();

        }
    }
    /**
     * Has the same guard and isTop test as startToEnd but plays startPos to endPos, for example 0
     * to 600, and clears isTop only after start().
     */
    public void startToEnd1() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(isTop) {
            valueAnimator.setFloatValues(startPos,endPos);
            valueAnimator.start();
            isTop=false;
        }
    }

    /**
     * Mirrors startToStart but plays endPos to startPos and does not change the height.
     */
    public void startToStart1() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(!isTop) {
            valueAnimator.setFloatValues(endPos,startPos);
            valueAnimator.start();
            isTop=true;
        }
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

    }
    /**
     * Writes h into the view's existing layout params and sets them again so the view is laid out
     * anew; getLayoutParams must return non-null params here.
     */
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
            onAnimatorListener.onAnimationStart(this,isTop);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Height is reset only after a move that left isTop false, and only when defaultHeight was
        // given a positive value.
        if(!isTop){
            if(defaultHeight>0)
                setViewHeight(defaultHeight);
        }
        if(onAnimatorListener!=null)
            onAnimatorListener.onAnimationEnd(this,isTop);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    public void setOnAnimatorListener(OnAnimatorListener onAnimatorListener) {
        this.onAnimatorListener = onAnimatorListener;
    }
    public boolean isTop() {
        return isTop;
    }
    public interface OnAnimatorListener {

        void onAnimationStart(SheetAni animator, boolean isUp);

        void onAnimationEnd(SheetAni animator, boolean isUp);

    }
    /**
     * beMax is applied before startToStart, and beDefault after any move that ends with isTop
     * false.
     */
    public void setHeightAni( int beDefault , int beMax){
        maxHeight=beMax;
        defaultHeight=beDefault;
    }


}
