/*
 * Maps each MyAnimationType to an Animation. Most types load an XML animation resource through
 * AnimationUtils, rota3D builds a Rotate3DAnimation in code, and types with no case give null.
 */
package com.bradatec.AFiyFrame.utils.animationUtil;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.Rotate3DAnimation;

/**
 * 动画相关的工具类
 *
 */
public class AnimationUtil {
    public static Animation getAnimation(MyAnimationType animationType) {
        Animation animation = null;
        // -1 marks that no XML resource was chosen; it stays -1 for rota3D and for types without a
        // case.
        int animResId = -1;
        switch (animationType) {
            case Mangif_show:
                animResId = R.anim.animation_aflyframe_magnify_show;
                break;
            case Magnif_Hide:
                animResId = R.anim.animation_aflyframe_magnify_hide;
                break;
            case Magnif_dialog_Hide:
                animResId = R.anim.animation_aflyframe_dialog_magnify_hide;
                break;
            case Magnif_dialog_show:
                animResId = R.anim.animation_aflyframe_dialog_magnify_show;
                break;
            case Breathe:
                animResId = R.anim.animation_aflyframe_breathe;
                break;
            case LoadMove:
                animResId = R.anim.ainmation_aflyframe_loadmove;
                break;
            case Fade_In:
                // The fade types use the platform's built-in fade animations instead of this app's
                // resources.
                animResId = android.R.anim.fade_in;
                break;
            case Fade_Out:
                animResId = android.R.anim.fade_out;
                break;
            case SlideTop_in:
                animResId = R.anim.animation_aflyframe_slide_top_in;
                break;
            case SlideTop_out:
                animResId = R.anim.animation_aflyframe_slide_top_out;
                break;
            case SlideRight_in:
                animResId = R.anim.animation_aflyframe_slide_right_in;
                break;
            case SlideRight_out:
                animResId = R.anim.animation_aflyframe_slide_right_out;
                break;
            case SlideLeft_in:
                animResId = R.anim.animation_aflyframe_slide_left_in;
                break;
            case SlideLeft_out:
                animResId = R.anim.animation_aflyframe_slide_left_out;
                break;
            case rota:
                animResId = R.anim.animation_aflyframe_rota;
                break;
            case rota3D:
                // Built in code rather than from XML; animResId stays -1, so this object is what
                // gets returned.
                animation = new Rotate3DAnimation(0, 0, true);
                break;

        }
        // loadAnimation inflates a new Animation on each call, so callers never share one
        // instance.
        if (animResId != -1) {
            return AnimationUtils.loadAnimation(AFiyFrame.$(),
                    animResId);
        }
        // Null for Magnif_dialog, None, SlideTop, SlideRight and SlideLeft, which have no case
        // above.
        return animation;

    }

    /**
     * Keys for getAnimation; a new constant needs a matching case there, or getAnimation returns
     * null for it.
     */
    public static enum MyAnimationType {
        Magnif_Hide, Mangif_show,
        Magnif_dialog, Magnif_dialog_Hide, Magnif_dialog_show, None, Breathe,
        /**
         * 加载 动画
         */
        LoadMove,
        /**
         * 从上部出现
         */
        SlideTop_in,
        /**
         * 从上部出去
         */
        SlideTop_out,
        /**
         * 从上部滑动
         */
        SlideTop,
        /**
         * 从右边来
         */
        SlideRight,
        /**
         * 从右边来
         */
        SlideRight_in,
        /**
         * 向右边走
         */
        SlideRight_out,
        /**
         * 从左边来
         */
        SlideLeft,
        /**
         * 从左边来
         */
        SlideLeft_in,
        /**
         * 向左边走
         */
        SlideLeft_out,/*
         * 旋转
		 * */
        rota, rota3D, Fade_Out, Fade_In,
    }
}
