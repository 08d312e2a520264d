package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.info;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.impl.SlideAlpha;

/**
 * 类描述:动画统一调用管理
 */
public class ObjectAnimationInfo {
    /**
     * 淡出动画。此动画是需要传入一组view，foramt为动画跨度
     */
    public static Class Animation_SlideAlpha = SlideAlpha.class;
}
