/*
 * Base for value-driven animations where a subclass builds the ValueAnimator and applies each
 * animated value to a list of views. The main constructor stores the start, end and tag values and
 * the optional listener, then calls onCreatAnimation for the animator. On each update,
 * onAnimationUpdate passes the current value to onUpAnimation and, when a listener is set, reports
 * a 0-100 progress from the current and end values, plus an end notice from 100 on. start, stop
 * and setStartTime forward to the animator and do nothing when it is null.
 */
package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.event.ObjectAnimationEvent;

import java.util.LinkedList;

public abstract class IObjAnimation implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Choices for getInterpolatorType; Interpolator() turns each into a new instance, except
     * CycleInterpolator, which has no case there and yields null.
     */
    public enum AnimationInterpolatorType {
        AccelerateDecelerateInterpolator(), // 加速减速
        AccelerateInterpolator(), // 加速
        AnticipateInterpolator(), // 先拉到一个相反值（动画达到的目标对应的值的相反值），而后才向目标值移动
        AnticipateOvershootInterpolator(), // 先拉到一个相反值，后经过目标不断摆动
        BounceInterpolator(), // 震击达到目标值
        CycleInterpolator(), // 震击n次达到目标值
        DecelerateInterpolator(), // 减速
        LinearInterpolator(), // 线性
        OvershootInterpolator()// 路过终点，而后向后拉
    }

    /**
     * Start and end values as given to the constructor; the end value is also the reference for
     * progress.
     */
    protected Object mStatrtObj, mEndObj, mtag;

    /**
     * Views the subclass animates; filled through AddAnimationView and passed whole to
     * onUpAnimation on every update.
     */
    protected LinkedList<View> mAnimationView = new LinkedList<>();

    /**
     * Null after the no-argument constructor, which leaves start, stop and setStartTime without
     * effect.
     */
    private ValueAnimator mAnimation;
    /*动画事件通过接口回调通知*/
    protected ObjectAnimationEvent mEvent;

    public IObjAnimation() {
    }

    public LinkedList<View> getAnimationViews() {
        return mAnimationView;
    }

    public IObjAnimation(Object staerObj, Object endObj) {
        this(staerObj, endObj, new Object[]{});
    }

    public IObjAnimation(Object staerObj, Object endObj, Object tag) {
        this(staerObj, endObj, tag, new Object[]{});
    }

    public IObjAnimation(Object staerObj, Object endObj, Object tag,
                         ObjectAnimationEvent event) {
        this(staerObj, endObj, tag, event, new Object[]{});
    }

    public IObjAnimation(Object staerObj, Object endObj,
                         ObjectAnimationEvent event, Object... mParmert) {
        this(staerObj, endObj, null, event, mParmert);
    }

    public IObjAnimation(Object staerObj, Object endObj, Object... mParmert) {
        this(staerObj, endObj, null, null, mParmert);
    }

    public IObjAnimation(Object staerObj, Object endObj, View... views) {
        this(staerObj, endObj);
        AddAnimationView(views);
    }

    /**
     * Every constructor except the no-argument one ends here. onCreatAnimation runs inside this
     * constructor, before any subclass field initialisers, so it must not rely on subclass state.
     */
    public IObjAnimation(Object staerObj, Object endObj, Object tag,
                         ObjectAnimationEvent event, Object... mParmert) {
        mStatrtObj = staerObj;
        mEndObj = endObj;
        mtag = tag;
        mEvent = event;
        mAnimation = onCreatAnimation(staerObj, endObj, mParmert);
    }

    public IObjAnimation AddAnimationView(View... views) {
        for (int i = 0; i < views.length; i++) {
            mAnimationView.add(views[i]);
        }
        return this;
    }

    /**
     * Override to choose an easing; the default is linear.
     */
    public AnimationInterpolatorType getInterpolatorType() {
        return AnimationInterpolatorType.LinearInterpolator;
    }

    /**
     * A new interpolator is made on each call, and nothing in this class sets it on the animator.
     */
    public Interpolator Interpolator() {
        Interpolator interpolator = null;
        switch (getInterpolatorType()) {
            case AccelerateDecelerateInterpolator:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case AccelerateInterpolator:
                interpolator = new AccelerateInterpolator();
                break;
            case AnticipateInterpolator:
                interpolator = new AnticipateInterpolator();
                break;
            case AnticipateOvershootInterpolator:
                interpolator = new AnticipateOvershootInterpolator();
                break;
            case BounceInterpolator:
                interpolator = new BounceInterpolator();
                break;
            case DecelerateInterpolator:
                interpolator = new DecelerateInterpolator();
                break;
            case LinearInterpolator:
                interpolator = new LinearInterpolator();
                break;
            case OvershootInterpolator:
                interpolator = new OvershootInterpolator();
                break;
        }
        return interpolator;
    }

    /**
     * Nothing in this class adds itself to the animator, so this runs only once the animator is
     * given this object as an update listener.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Object nobj = animator.getAnimatedValue();
        onUpAnimation(mAnimationView, nobj, mStatrtObj, mEndObj);
        if (mEvent != null) {
            int i = getValueProssPlan(nobj, mEndObj);
            mEvent.AnimationUpPross(getThis(), i, mtag);
            // The end notice fires on each update whose progress is 100 or more, not just once.
            if (i >= 100) {
                mEvent.AnimationEnd(getThis(), mtag);
            }
        }
    }

    /**
     * Computes current divided by end as a truncated whole percent; e.g. Integer 50 with end 200
     * gives 25. The start value plays no part, so with start 100 and end 200 a value of 150
     * reports 75. Mismatched or other types, or a null end, give 0.
     */
    protected int getValueProssPlan(Object startObj, Object endObj) {
        int i = 0;
        if (endObj == null)
            return i;
        String startSName = startObj.getClass().getSimpleName();
        String endSName = endObj.getClass().getSimpleName();
        if (!startSName.equals(endSName)) {
            return i;
        }
        switch (startSName) {
            case "Integer":
                int key = (int) startObj;
                int value = (int) endObj;
                i = (int) (((float) key / (float) value) * 100f);
                break;
            case "Double":
                double dkey = (Double) startObj;
                double dvalue = (Double) endObj;
                i = (int) ((dkey / dvalue) * 100d);
                break;
            case "Float":
                float fkey = (Float) startObj;
                float fvalue = (Float) endObj;
                i = (int) ((fkey / fvalue) * 100f);
                break;
        }
        return i;
    }

    public ValueAnimator getAnimator() {
        return mAnimation;
    }

    protected IObjAnimation getThis() {
        return this;
    }

    public IObjAnimation start() {
        if (mAnimation != null) {
            mAnimation.start();
        }
        return this;
    }

    public IObjAnimation stop() {
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        return this;
    }

    /**
     * Sets the animator's duration in milliseconds.
     */
    public IObjAnimation setStartTime(long Time) {
        if (mAnimation != null) {
            mAnimation.setDuration(Time);
        }
        return this;
    }

    /**
     * Called once from the main constructor with its extra parameters; the returned animator is
     * what start, stop and getAnimator use.
     */
    protected abstract ValueAnimator onCreatAnimation(Object staerObj, Object endObj, Object... mParmert);

    /**
     * Receives the current animated value on every update delivered to onAnimationUpdate.
     */
    public abstract void onUpAnimation(LinkedList<View> views, Object value, Object startObj, Object endObj);
}
