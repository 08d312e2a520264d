/*
 * Extends ViewPager with a switch that disables swiping and with a relay listener registered on
 * the parent during construction. Listeners passed to setOnPageChangeListener are stored and
 * called from the relay. After each page selection, the relay also calls onResume on that page's
 * fragment.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerx extends ViewPager {
	/**
	 * Created in init; it is the only listener this class ever passes to the parent.
	 */
	private OnPageChangeListener sys_pagelistener;
	public OnPageChangeListener set_pagelistener;
	private boolean Slide = true;

	public ViewPagerx(Context context) {
		super(context);
		init();
	}

	public ViewPagerx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When sliding is off, the event is consumed without paging.
		return Slide ? super.onTouchEvent(ev) : true;
	}

	/**
	 * 设置是否可以滑动
	 * 
	 * @param sild
     */
	public void SetSlide(boolean sild) {
		Slide = sild;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false when sliding is off leaves touches to the children.
		return Slide ? super.onInterceptTouchEvent(event) : false;

	}

	protected void CurrentItemChage(int Nextindex) {
		try {
			// Assumes a FragmentPagerAdapter. instantiateItem returns the fragment for the index,
			// and a failing cast or call is logged instead of thrown.
			FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) this.getAdapter();
			if (pagerAdapter != null) {
				Log.e("index", "index:" + Nextindex);
				Fragment baseFragment = (Fragment) pagerAdapter.instantiateItem(this, Nextindex);
				baseFragment.onResume();
			}
		} catch (Exception e) {
			Log.e("setError", e.getMessage());
		}
	}

	/**
	 * 用户设置的事件由内部事件中转，使每次切换都可以进行回调
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Only the relay reaches the parent. Any other listener replaces the stored one, so one
		// user listener is kept at a time.
		if (listener == sys_pagelistener) {
			super.setOnPageChangeListener(listener);
		} else {// 把用户事件赋值给临时变量
			set_pagelistener = listener;
		}
	}

	public void init() {
		sys_pagelistener = new OnPageChangeListener() {
			@Override
			public void onPageSelected(int currentIndex) {
				if (set_pagelistener != null) {// 调用用户的设置
					Log.e("xxx", "回调用户设置的事件");
					set_pagelistener.onPageSelected(currentIndex);
				}
				// Runs after the user callback, so the selected fragment's onResume follows it.
				CurrentItemChage(currentIndex);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (set_pagelistener != null) {// 调用用户的设置
					set_pagelistener.onPageScrolled(arg0, arg1, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (set_pagelistener != null) {// 调用用户的设置
					set_pagelistener.onPageScrollStateChanged(arg0);
				}
			}
		};
		super.setOnPageChangeListener(sys_pagelistener);// 把自己的事件注册给父类，自己的回调函数用于中转
	}

}
