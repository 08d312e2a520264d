/*
 * Measures a view's natural size by passing UNSPECIFIED specs for both dimensions, returning the
 * measured width and height, or 0 by 0 when the view is null.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils;

import android.view.View;

public class ViewRect
{
	public int width = 0;
	public int height = 0;

	public static ViewRect getViewRect(View v)
	{
		ViewRect mViewRect = new ViewRect();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (v != null)
		{
			v.measure(w, h);

			mViewRect.height = v.getMeasuredHeight();
			mViewRect.width = v.getMeasuredWidth();
		}
		return mViewRect;

	}
}
