/*
 * Float-range animation: onCreatAnimation casts both bounds to Float and builds a ValueAnimator
 * over them, so non-Float bounds throw ClassCastException; the per-frame update hook changes no
 * views.
 */
package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.impl;

import android.animation.ValueAnimator;
import android.view.View;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.IObjAnimation;

import java.util.LinkedList;

/**
 * 类描述:缓慢淡出
 */
public class SlideAlpha extends IObjAnimation {

    /**
     * 淡出动画
     */
    @Override
    protected ValueAnimator onCreatAnimation(Object startTime, Object endTime,Object... object) {
        return ValueAnimator.ofFloat((Float) startTime, (Float) endTime);
    }

    @Override
    public void onUpAnimation(LinkedList<View> views, Object start, Object end, Object value) {
    }
}
