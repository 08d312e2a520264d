/*
 * GridView that measures to the full height of its rows instead of scrolling, stores an
 * OnTouchOutListener and estimates a list's scroll offset.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.bradatec.AFiyFrame.view.xListView.OnTouchOutListener;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted by 2 because MeasureSpec keeps the mode in the top two bits; this is the largest
		// size that fits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	protected OnTouchOutListener onTouchListener;
	public void setOnTouchListener(OnTouchOutListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	//获取listview 的滚动的y坐标
		protected int getListviewScrollY(AbsListView listView) {
			// Minus the first child's top plus its height times the first visible position less
			// one, floored at zero: position 3, top -20, height 100 give 220.
			View c = listView.getChildAt(0);
			if (c == null) {
				return 0;
			}
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = c.getTop();
			int y = -top;
			if (firstVisiblePosition>0) {
				firstVisiblePosition--;
			}
			y += firstVisiblePosition * c.getHeight();
			return y;
		}
}
