package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.event;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.IObjAnimation;

/**
 * 可以用于view动画播放进度回调，或者动画播放完成回调
 * <p/>
 * ViewPropertyAnimation ...
 * <p/>
 * animation.setListener(new ObjectAnimationEvent() {
 * @Override public void AnimationUpPross(IObjAnimation obj, int time, Object target) {
 * //改变view进度
 * mUi.alphaTextView.onUpTimes(time);
 * }
 * @Override public void AnimationEnd(IObjAnimation obj, Object target) {
 * //执行动画
 * target = 1.0f;
 * }
 * });
 */
public interface ObjectAnimationEvent {
    /**
     * @param obj   animation onCreatAnimation(fromTime,toTime);
     * @param time  Animation onUpAnimation callBack  change time
     * @param value Animation call exact type i.e.Float ...
     */
    public void AnimationUpPross(IObjAnimation obj, int time, Object value);

    /**
     * Called once the animation finishes; value has the same exact type as in AnimationUpPross,
     * for example Float for SlideAlpha.
     */
    public void AnimationEnd(IObjAnimation obj, Object value);
}
