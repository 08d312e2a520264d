package com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

public class SlideAnimation
{
	/**
	 * Shared across all callers; this class only writes it through stop() in AutoRollListView and
	 * never reads it itself.
	 */
	public static boolean AnimationState = false;

	public interface AniMationEvent
	{
		public void AnimationExecutePross(int ProssValue);

		public void AnimationExecuteOk();
	}

	public enum SlideType
	{
		XSlide,
		YSlide;
	}

	/**
	 * Animates the view's left margin (XSlide) or top margin (YSlide) from firstValue to endValue
	 * over time_ms. The view's layout params must be MarginLayoutParams, or the cast throws.
	 * Returns the started animator, so the caller can cancel it.
	 */
	public static ValueAnimator SlideAniamtion(final SlideType sType, final View AnimatonView, final Integer firstValue, final Integer endValue, final long time_ms,
			final AniMationEvent event)
	{
			final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) AnimatonView.getLayoutParams();
			
			final ValueAnimator mValueAnimator = ValueAnimator.ofInt(firstValue, endValue);
			mValueAnimator.setDuration(time_ms);
			// The anticipate-overshoot curve moves past endValue and back, so the completion test
			// can be met before the final frame.
			mValueAnimator.setInterpolator(new AnticipateOvershootInterpolator());
			mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				// Keeps AnimationExecuteOk to a single call per animation, even though several
				// frames may pass the end test.
				boolean AnimationEnd=false;
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					Integer currentValue = (Integer) animation.getAnimatedValue();
					
					if(sType==SlideType.XSlide)
					{
						lp.setMargins(currentValue, lp.topMargin, lp.rightMargin, lp.bottomMargin);
					}else{
						lp.setMargins(lp.leftMargin, currentValue, lp.rightMargin, lp.bottomMargin);
					}
					// The margin change only takes effect once the params are set again, which
					// requests a new layout.
					AnimatonView.setLayoutParams(lp);
					// The check follows the slide's direction, so it fires once the value reaches
					// endValue for both increasing and decreasing slides.
					if(endValue >= firstValue ? currentValue >= endValue : currentValue <= endValue){
						if(event!=null&&AnimationEnd==false){
							AnimationEnd=true;
							event.AnimationExecuteOk();
						}
					}
				}
			});
			mValueAnimator.start();
			return mValueAnimator;
	}
}
