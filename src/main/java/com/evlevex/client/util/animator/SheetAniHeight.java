/*
 * Animates a view's layout height rather than its position, between startPos and endPos over 200
 * ms. A plain ValueAnimator produces floats, and onAnimationUpdate writes each one, cut to an int,
 * into the view's layout params. isTop starts false and records the last direction. startToStart
 * grows toward endPos and startToEnd goes back; each is ignored while the animator runs or when
 * the view is already on that side. The listener hears of each start through onAnimationStart and
 * of each end through onAnimation, and both receive isTop.
 */
package com.evlevex.client.util.animator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.WeakReference;

public class SheetAniHeight implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected ValueAnimator valueAnimator;

    protected int startPos;
    protected int endPos;

    protected  View view;
    protected WeakReference<Context> mContext;

    protected OnAnimatorListener onAnimatorListener;

    protected boolean isTop;

    public SheetAniHeight(View view, Context context, int startPos, int endPos) {
        this.view = view;
        mContext=new WeakReference<>(context);
        this.startPos = startPos;
        this.endPos=endPos;

        initAnimator();

    }
    private void initAnimator() {
        if(valueAnimator==null) {
            // Has no target object, so it only produces numbers and the view changes only through
            // onAnimationUpdate.
            valueAnimator=ValueAnimator.ofFloat(startPos,endPos).setDuration(200);
            valueAnimator.addUpdateListener(this);
            valueAnimator.addListener(this);
        }
    }

    /**
     * Needs isTop false, which is the state after construction, so this is the first move that can
     * run; with 100 and 400 the height grows from 100 to 400 pixels.
     */
    public void startToStart() {
        if(valueAnimator.isStarted() ||valueAnimator.isRunning()){
            return;
        }
        if(!isTop) {
            valueAnimator.setFloatValues(startPos,endPos);
            // Set before start(), so the end callback reports true for this move.
            isTop=true;
            valueAnimator.start();
        }


    }

    /**
     * Plays endPos back to startPos and is ignored until a startToStart has set isTop.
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
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because the animator was built with ofFloat; the int cast truncates, so
        // 250.9 becomes 250.
        float value= (float) valueAnimator.getAnimatedValue();

        setViewHeight((int) value);

    }
    /**
     * Runs on every frame; the view must already have layout params, and each setLayoutParams call
     * triggers a new layout.
     */
    private void setViewHeight( int h) {
        if(view!=null) {

            ViewGroup.LayoutParams light = view.getLayoutParams();
            light.height = h;
            view.setLayoutParams(light);
            MLog.d("SheetAniHeight","value="+h);
        }
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if(onAnimatorListener!=null)
            onAnimatorListener.onAnimationStart(this,isTop);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end of a run is reported through onAnimation, the interface's second method.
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

        void onAnimationStart(SheetAniHeight animator, boolean isUp);

        void onAnimation(SheetAniHeight animator, boolean isUp);

    }

    public int getStartPos() {
        return startPos;
    }

    /**
     * Both setters take effect at the next start call, which reads the fields into setFloatValues
     * again.
     */
    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }
}
