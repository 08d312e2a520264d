/*
 * ListView that can grow to full content height, passes touch events to an optional
 * OnTouchOutListener and fans its one scroll callback out to any number of added
 * OnScrollListeners. The constructor registers the view as its own scroll listener, which the
 * fan-out needs.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bradatec.AFiyFrame.view.xListView.OnTouchOutListener;

import java.util.ArrayList;
import java.util.List;

public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public MyListView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A later setOnScrollListener call replaces this, and listeners added through
		// addOnScrollListener then get no events.
		setOnScrollListener(this);
	}

	public MyListView(Context context) {
		this(context, null);
	}
	/**
	 * 是否是固定view，是的话作为固定使用
	 */
	protected boolean IsMyListView=true;

	/**
	 * @return 是否是固定view，是的话作为固定使用
	 */
	public boolean isMyListView() {
		return IsMyListView;
	}

	/**
	 * @param isMyListView 是否是固定view，是的话作为固定使用
	 */
	public void setMyListView(boolean isMyListView) {
		IsMyListView = isMyListView;
		invalidate();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = heightMeasureSpec;
		// When true, the largest AT_MOST height is used so every row is measured; when false the
		// parent's spec stands and the list scrolls.
		if (IsMyListView) {
			heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
	public OnTouchOutListener onTouchOutListener;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onTouchOutListener!=null) {
			// The listener sees each event before the list handles it and cannot consume it.
			onTouchOutListener.OnTouchOut(ev);
		}
		return super.onTouchEvent(ev);
	}
	public void setOnTouchOutListener(OnTouchOutListener onTouchOutListener) {
		this.onTouchOutListener = onTouchOutListener;
	}
	
	/**
	 * 滚动事件增加
	 */
	List<OnScrollListener> mEvent = new ArrayList<OnScrollListener>();

	public void addOnScrollListener(OnScrollListener event) {
		// Null is ignored; the same listener added twice is called twice.
		if (event != null) {
			mEvent.add(event);
		}
	}
	public void removeScrollListener(OnScrollListener event) {
		if (event != null) {
			mEvent.remove(event);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mEvent!=null&&mEvent.size()>0) {
			// Null entries are removed mid-loop, and i steps back so the element shifted into slot
			// i is not skipped.
			for (int i = 0; i < mEvent.size(); i++) {
				OnScrollListener event = mEvent.get(i);
				if (event != null) {
					event.onScrollStateChanged(view, scrollState);
				} else {
					mEvent.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mEvent!=null&&mEvent.size()>0) {
			for (int i = 0; i < mEvent.size(); i++) {
				OnScrollListener event = mEvent.get(i);
				if (event != null) {
					event.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				} else {
					mEvent.remove(i);
					i--;
				}
			}
		}
	}
	


}
