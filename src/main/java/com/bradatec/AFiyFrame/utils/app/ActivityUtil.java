/*
 * Resolves a route string to an Activity class through ActivityClsInfo and starts it with an
 * optional Bundle, either normally or for a result. It then applies a transition animation. The
 * animation type is mapped to an anim resource, and the ending of its enum name decides whether
 * that resource is the entering animation of the new screen or the exiting animation of the
 * current one. Both public StatrtActivity overloads accept one of the base activity types and go
 * through the same private start.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.comm.info.ActivityClsInfo;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

/**
 * Activity 跳转与切换动画
 */
public class ActivityUtil {

    /**
     * 界面切换动画：进场类型用作新界面的进入动画，*_out / *Hide 类型用作当前界面的退出动画
     */
    public static void setActivityAnimation(Activity activity, AnimationUtil.MyAnimationType type) {
        if (activity == null || type == null)
            return;
        // Types with no mapping, None among them, give 0 and leave the system default transition
        // in place.
        int res = getAnimRes(type);
        if (res == 0)
            return;
        String name = type.name();
        // Decides by name suffix alone: SlideRight_out, Fade_Out and Magnif_Hide become exit
        // animations, while SlideRight_in, Fade_In, Mangif_show and Breathe become enter
        // animations. Any other constant is classed the same way only if its name follows this
        // pattern.
        if (name.endsWith("out") || name.endsWith("Out") || name.endsWith("Hide"))
            activity.overridePendingTransition(0, res);
        else
            activity.overridePendingTransition(res, 0);
    }

    /**
     * Returns 0 for any type without a case here, and the caller treats 0 as no animation.
     */
    private static int getAnimRes(AnimationUtil.MyAnimationType type) {
        switch (type) {
            case Mangif_show:
                return R.anim.animation_aflyframe_magnify_show;
            case Magnif_Hide:
                return R.anim.animation_aflyframe_magnify_hide;
            case Magnif_dialog_show:
                return R.anim.animation_aflyframe_dialog_magnify_show;
            case Magnif_dialog_Hide:
                return R.anim.animation_aflyframe_dialog_magnify_hide;
            case Breathe:
                return R.anim.animation_aflyframe_breathe;
            case Fade_In:
                return android.R.anim.fade_in;
            case Fade_Out:
                return android.R.anim.fade_out;
            case SlideTop_in:
                return R.anim.animation_aflyframe_slide_top_in;
            case SlideTop_out:
                return R.anim.animation_aflyframe_slide_top_out;
            case SlideRight_in:
                return R.anim.animation_aflyframe_slide_right_in;
            case SlideRight_out:
                return R.anim.animation_aflyframe_slide_right_out;
            case SlideLeft_in:
                return R.anim.animation_aflyframe_slide_left_in;
            case SlideLeft_out:
                return R.anim.animation_aflyframe_slide_left_out;
            default:
                return 0;
        }
    }

    public static void StatrtActivity(BaseActivity activity, String apiUrl, Bundle bundle,
                                      AnimationUtil.MyAnimationType type, boolean forResult) {
        start(activity, apiUrl, bundle, type, forResult);
    }

    public static void StatrtActivity(BaseFragmentActivity activity, String apiUrl, Bundle bundle,
                                      AnimationUtil.MyAnimationType type, boolean forResult) {
        start(activity, apiUrl, bundle, type, forResult);
    }

    /**
     * apiUrl 经 ActivityClsInfo 解析为 Activity 类，解析不到则不跳转；
     * forResult 时以 apiUrl 的 hashCode 低 16 位为 requestCode
     */
    private static void start(Activity activity, String apiUrl, Bundle bundle,
                              AnimationUtil.MyAnimationType type, boolean forResult) {
        if (activity == null || apiUrl == null)
            return;
        // A route with no mapped class is logged and ignored, so callers get no exception for an
        // unknown route.
        Class cls = ActivityClsInfo.GoActivityToClass(apiUrl);
        if (cls == null) {
            MLog.e("ActivityUtil", "no activity for " + apiUrl);
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        // Masking with 0xffff keeps the request code in 0..65535, non-negative even when hashCode
        // is negative. The same apiUrl always gives the same code, so onActivityResult can compare
        // against apiUrl.hashCode() & 0xffff.
        if (forResult)
            activity.startActivityForResult(intent, apiUrl.hashCode() & 0xffff);
        else
            activity.startActivity(intent);
        // Must come after the start call, because overridePendingTransition applies to the
        // transition that was just requested.
        setActivityAnimation(activity, type);
    }
}
