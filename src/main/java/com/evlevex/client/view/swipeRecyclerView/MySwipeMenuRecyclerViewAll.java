/*
 * A variant of the swipe list that replaces the incoming height constraint, so the list measures
 * to the full height of its rows.
 */
package com.evlevex.client.view.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

public class MySwipeMenuRecyclerViewAll extends MySwipeMenuRecyclerView {

	public MySwipeMenuRecyclerViewAll(Context context) {
		super(context);
	}

	public MySwipeMenuRecyclerViewAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySwipeMenuRecyclerViewAll(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// 按内容展开，计算所需要的全部高度

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a very large limit lets the list grow to its content's height. The value is
		// shifted right by two because MeasureSpec keeps the mode in the top two bits, so the size
		// must fit in the remaining 30.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
