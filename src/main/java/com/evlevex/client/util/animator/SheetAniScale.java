/*
 * Stretches a view vertically by animating its scaleY between startPos and endPos for 300 ms,
 * reusing one ObjectAnimator and keeping isTop as the record of the last direction. startToStart
 * and startToStart1 need isTop false and set it. startToEnd and startToEnd1 need isTop true and
 * clear it. The two methods in each pair play opposite ranges. Every start method ignores calls
 * while the animator is active. The listener hears only of each run's end, together with isTop.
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

public class SheetAniScale implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected ObjectAnimator valueAnimator;

    protected int startPos;
    protected  int endPos;

    protected  View view;
    protected WeakReference<Context> mContext;

    protected  OnAnimatorListener onAnimatorListener;

    /**
     * Either false or given to the constructor; it decides which pair of start methods can run.
     */
    protected boolean isTop;

    public SheetAniScale(View view, Context context, int startPos, int endPos) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;

        initAnimator();

    }
    public SheetAniScale(View view, Context context, int startPos, int endPos, boolean isTop) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;
        this.isTop=isTop;

        initAnimator();

    }
    private void initAnimator() {
        if(valueAnimator==null) {
            // The values come from int fields, so only whole scale factors fit; 0 to 1 grows the
            // view from flat to full height around its pivot.
            valueAnimator=ObjectAnimator.ofFloat(view, "scaleY", startPos, endPos).setDuration(300);
            valueAnimator.addUpdateListener(this);
            valueAnimator.addListener(this);
        }
    }

    /**
     * With startPos 0 and endPos 1 this plays scaleY from 0 to 1.
     */
    public void startToStart() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(!isTop) {
            valueAnimator.setFloatValues(startPos,endPos);
            isTop=true;
            valueAnimator.start();
        }

    }

    /**
     * Plays endPos to startPos, for example 1 to 0.
     */
    public void startToEnd() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(isTop) {
            valueAnimator.setFloatValues(endPos,startPos);
            isTop=false;
            valueAnimator.start();
        }
    }

    /**
     * Has the same precondition as startToEnd but plays startPos to endPos and clears isTop only
     * after start().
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
     * Needs isTop false, plays endPos to startPos, and sets isTop after start().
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
        float value= (float) valueAnimator.getAnimatedValue();

    }

    private void setViewHeight( int h) {
        if(view!=null) {
            ViewGroup.LayoutParams light = view.getLayoutParams();
            light.height = h;
            MLog.d("SheetAniHeight","value="+h);
        }
    }
    /**
     * The start of a run is not forwarded, since the interface declares only an end callback.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Reports isTop as the start method left it, for example false after startToEnd.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if(onAnimatorListener!=null)
            onAnimatorListener.onAnimation(this,isTop);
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

        void onAnimation(SheetAniScale animator, boolean isUp);

    }


}
