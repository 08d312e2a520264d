/*
 * Maps each MyAnimationType value to an Android view animation. Most values name an XML animation
 * resource, which is loaded through AnimationUtils.loadAnimation after the switch. rota3D builds a
 * Rotate3DAnimation in code instead. Values with no case of their own yield null, so callers must
 * handle a null result.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.Rotate3DAnimation;

/*******
 * Animation动画 工具类
 * 
 * **/

public class AnimationUtil {

	public enum MyAnimationType {

		Magnif_Hide, Mangif_show, Magnif_dialog, Magnif_dialog_Hide, Magnif_dialog_show, None, Breathe,

		LoadMove,

		SlideTop_in, SlideTop_out, SlideTop,

		SlideRight, SlideRight_in, SlideRight_out,

		SlideLeft, SlideLeft_in, SlideLeft_out,

		rota,rota3D,

	}

	public static Animation getAnimation(MyAnimationType type) {
		Animation mAnimation = null;
		// -1 marks that no resource was chosen; a resource is loaded after the switch only when a
		// case has replaced it.
		int mAnim = -1;
		switch (type) {
		case Magnif_Hide:
			mAnim = R.anim.animation_aflyframe_magnify_hide;
			break;
		case Magnif_dialog_Hide:
			mAnim = R.anim.animation_aflyframe_dialog_magnify_hide;
			break;
		case Mangif_show:
			mAnim = R.anim.animation_aflyframe_magnify_show;
			break;
		case Magnif_dialog_show:
			mAnim = R.anim.animation_aflyframe_dialog_magnify_show;
			break;
		case Breathe:
			mAnim = R.anim.animation_aflyframe_breathe;
			break;
		case LoadMove:
			mAnim = R.anim.ainmation_aflyframe_loadmove;
			break;
		case SlideTop_in:
			mAnim = R.anim.animation_aflyframe_slide_top_in;
			break;
		case SlideTop_out:
			mAnim = R.anim.animation_aflyframe_slide_top_out;
			break;
		case SlideRight_in:
			mAnim = R.anim.animation_aflyframe_slide_right_in;
			break;
		case SlideRight_out:
			mAnim = R.anim.animation_aflyframe_slide_right_out;
			break;
		case SlideLeft_in:
			mAnim = R.anim.animation_aflyframe_slide_left_in;
			break;
		case SlideLeft_out:
			mAnim = R.anim.animation_aflyframe_slide_left_out;
			break;
		case rota:
			mAnim = R.anim.animation_aflyframe_rota;
			break;
		case rota3D:
			// Built directly rather than from a resource, so mAnim stays -1 and the resource load
			// below is skipped.
			mAnimation = new Rotate3DAnimation(0, 0, true);
			break;
		// None, Magnif_dialog, SlideTop, SlideRight and SlideLeft land here, leaving both values
		// unset, so the method returns null for them.
		default:
			break;
		}
		if (mAnim != -1) {
			mAnimation = AnimationUtils.loadAnimation(
					AFiyFrame.$(), mAnim);
		}

		return mAnimation;
	}
}
