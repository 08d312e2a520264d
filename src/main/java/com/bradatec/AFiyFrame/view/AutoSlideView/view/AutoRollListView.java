/*
 * Shows a list inside a LinearLayout that rolls its rows upward on a timer. A Handler message
 * fires after the interval, and the list's top margin is animated up by the height of mRollCount
 * rows. When the slide ends, the margin is reset to 0 and the adapter's list moves those rows from
 * front to back, so the view seems to keep scrolling; the next message is then scheduled.
 * mRollState gates the whole cycle, and stop() removes pending messages and cancels the last
 * slide. Item clicks are passed on to any number of registered listeners.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils.SlideAnimation;
import com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils.ViewRect;
import com.bradatec.AFiyFrame.view.MyListView;

import java.util.LinkedList;
import java.util.List;

public class AutoRollListView extends LinearLayout implements AdapterView.OnItemClickListener, SlideAnimation.AniMationEvent
{
	/*****
	 * List滚动选项
	 * **/
	final protected int HandlerTag = 7201;

	// List 对象
	protected MyListView myListView;

	// 自身高度
	protected int mHeight = -1;

	// 自身宽度
	protected int mWidth = -1;

	// 单项点击事件回调列表
	protected LinkedList<AdapterView.OnItemClickListener> mItemClickEvents = null;

	// 滚动间隔时间
	protected long mRollIntervalTime = 4000;

	// 滚动动画用时
	protected long mRollTime = 2400;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the view, and RollPross runs on that thread.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			if (msg.what == HandlerTag)
			{
				RollPross();
			}

			super.handleMessage(msg);
		};
	};

	Message CurrMessage;

	// 当前滚动动画
	protected ValueAnimator mSlideAnimator;

	/**
	 * Starting top margin of each slide; -1 means not read yet, and RollPross then takes it from
	 * the list's layout params. The reset methods set it to 0 and stop() sets it back to -1.
	 */
	protected int mtopMargin = -1;

	protected boolean mRollState = false;

	/**
	 * Rows moved per roll: the slide distance is item height times this, and rolling runs only
	 * while the adapter holds more items than this.
	 */
	protected int mRollCount = 1;
	
	/**
	 * Cleared after the first completed slide when the roll count is one, so only that first
	 * completion skips the reset and reorder.
	 */
	protected  boolean isFirst = true;

	public int getmRollCount() {
		return mRollCount;
	}

	public void setmRollCount(int mRollCount) {
		this.mRollCount = mRollCount;
	}

	// 自身Item的高度
	protected ViewRect mItemViewRect = null;

	// 适配器
	protected MyBaseAdpter mAdapter = null;

	public AutoRollListView(Context context)
	{
		this(context, null);
	}

	public AutoRollListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoRollListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.ViewInit();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Stores the sizes from the parent's specs, not the measured result; under an UNSPECIFIED
		// spec these can be 0.
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);

	}

	// 初始化
	protected void ViewInit()
	{

		// 创建View
		if (this.myListView == null)
		{
			
			// Everything in this block runs once, guarded by the null check on the list; the click
			// listener list is created in the same step.
			mItemClickEvents = new LinkedList<AdapterView.OnItemClickListener>();
			
			this.myListView = new MyListView(getContext());

			this.myListView.setDividerHeight(0);

			this.myListView.setDivider(new ColorDrawable(Color.TRANSPARENT));

			// 设置属性
			LayoutParams lp = new LayoutParams(-1, -2);
			// -1 and -2 give full width and wrap-content height, the same params that
			// setMyListViewMode(true) and stop() apply.
			this.addView(this.myListView, lp);

			this.myListView.setOnItemClickListener(this);
		}
	}

	/**
	 * 设置适配器
	 */
	public AutoRollListView setAdpter(MyBaseAdpter mAdpter)
	{
		if (myListView != null)
		{
			this.myListView.setAdapter(mAdpter);
			// The adapter must not be null here, and it is stored only when the inner list exists.
			mAdpter.notifyDataSetChanged();
			mAdapter = mAdpter;
		}
		return this;
	}

	/**
	 * 通知更新
	 */
	public void notifyDataSetChanged()
	{
		if (this.mAdapter != null && this.myListView != null)
		{
			this.mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获得适配器
	 */
	public MyBaseAdpter getAdapter()
	{
		return mAdapter;
	}

	/**
	 * 获得ITEM数量
	 */
	public int getCount()
	{
		return mAdapter != null ? mAdapter.getCount() : 0;
	}

	/**
	 * 添加单项点击事件
	 * **/
	public AutoRollListView addOnItemClick(AdapterView.OnItemClickListener mOnItemClickListener)
	{
		if (mItemClickEvents != null)
			mItemClickEvents.add(mOnItemClickListener);
		return this;
	}

	/**
	 * 删除单项点击事件
	 * **/
	public boolean removeOnItemClickEvent(AdapterView.OnItemClickListener mOnItemClickListener)
	{
		if (mItemClickEvents != null)
		{
			// Removes only the first matching entry and reports whether one was found.
			return mItemClickEvents.remove(mOnItemClickListener);
		}
		return false;
	}

	/**
	 * 清空单项点击事件
	 * **/
	public AutoRollListView clearOnItemClickEvent()
	{
		if (mItemClickEvents != null)
		{
			mItemClickEvents.clear();

		}
		return this;
	}

	/**
	 * 添加顶部VIEW
	 */
	public AutoRollListView addHeadView(View mView)
	{
		if (this.myListView != null)
			this.myListView.addHeaderView(mView);
		return this;
	}

	/**
	 * 添加底部VIEW
	 */
	public AutoRollListView addFootertView(View mView)
	{
		if (this.myListView != null)
			this.myListView.addFooterView(mView);
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (mItemClickEvents != null)
		{
			for (AdapterView.OnItemClickListener i : mItemClickEvents)
			{
				// Listeners are called in the order they were added; a listener added twice runs
				// twice.
				i.onItemClick(parent, view, position, id);
			}
		}
	}

	/***
	 * 判断是不是 MyListView 模式
	 * **/
	public boolean IsMyListViewMode()
	{
		if (myListView != null)
		{

			return this.myListView.isMyListView();

		}
		return false;
	}

	/****
	 * 设置成MyListView 模式
	 * **/
	public boolean setMyListViewMode(boolean mod)
	{
		if (myListView != null)
		{
			LayoutParams lp = null;
			// false gives a match-parent height and true a wrap-content height; the mode flag
			// itself is kept by MyListView.
			if (mod == false)
				lp = new LayoutParams(-1, -1);
			else
				lp = new LayoutParams(-1, -2);
			myListView.setLayoutParams(lp);
			this.myListView.setMyListView(mod);
			return true;
		}
		return false;

	}

	/*****
	 * 设置滚动间隔时间
	 * **/
	public AutoRollListView setRollIntervalTime(long mRollIntervalTime)
	{
		this.mRollIntervalTime = mRollIntervalTime;
		return this;
	}

	/*****
	 * 设置滚动动画用时
	 * **/
	public AutoRollListView setRollTime(long mRollTime)
	{
		this.mRollTime = mRollTime;
		return this;
	}

	/**
	 * 开始滚动
	 * **/
	public void start()
	{
		// Calls made while already rolling are ignored, so only one chain of timed messages
		// exists.
		if (mRollState == false)
		{
			mRollState = true;
			sendMsg();
		}
	}

	protected void sendMsg()
	{
		this.CurrMessage = this.mHandler.obtainMessage();
		this.CurrMessage.what = HandlerTag;
		// Fires mRollIntervalTime after now on the uptime clock, the same as a delayed send; the
		// default is 4000 ms.
		mHandler.sendMessageAtTime(CurrMessage, SystemClock.uptimeMillis() + this.mRollIntervalTime);
	}

	// 停止滚动
	public void stop()
	{
		mHandler.removeMessages(HandlerTag);
		mRollState = false;
		// A slide still running is cancelled, so it cannot set its shifted params again; replacing
		// the layout params then clears any top margin left mid-slide, so the list returns to its
		// resting position.
		if (mSlideAnimator != null)
			mSlideAnimator.cancel();
		myListView.setLayoutParams(new LayoutParams(-1, -2));
		// Makes the next RollPross re-read the start margin from the fresh params, which is 0.
		mtopMargin = -1;
		SlideAnimation.AnimationState = false;
	}

	@Override
	public void AnimationExecutePross(int ProssValue)
	{
	}

	@Override
	public void AnimationExecuteOk()
	{
		if (mRollState == true)
		{
			// With more than one row per roll, every completion resets and rotates. With one, the
			// first completion skips this and later ones use SpecialHandling1. The next roll is
			// scheduled either way, but only while rolling.
			if(mRollCount > 1){
				SpecialHandling();
			}else{
				if(!isFirst)
					SpecialHandling1();
				isFirst = false;
			}
			this.sendMsg();
		}
	}

	// 特殊处理
	protected void SpecialHandling()
	{
		// Example: with rows 60 px high, a roll count of 2 and items [A,B,C,D,E], the slide ends
		// at margin -120. Here the margin goes back to 0 and the list becomes [C,D,E,A,B], so C
		// and D stay where the slide left them. The cached item size means this acts only after a
		// RollPross.
		if (mRollState == true && this.myListView != null && mAdapter != null && mAdapter.getCount() > mRollCount && this.mItemViewRect != null)
		{
			ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
			mtopMargin = 0;
			mLayoutParams.topMargin = 0;

			// 更新列表顺序
			List list = this.mAdapter.getList();

			for (int i = 0; i < mRollCount; i++)
			{
				// This changes the adapter's own list, so the notify below is needed for the rows
				// to redraw.
				list.add(list.remove(0));
			}

			// 设置
			myListView.setLayoutParams(mLayoutParams);

			// 重新绘制
			this.mAdapter.notifyDataSetChanged();
		}
	}
	
	// 特殊处理
		protected void SpecialHandling1()
		{
			// Same reset and rotation as SpecialHandling, but without the check that the adapter
			// holds more items than the roll count.
			if (mRollState == true&&this.myListView!=null&&mAdapter!=null&&this.mItemViewRect != null)
			{
				ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
				mtopMargin = 0;
				mLayoutParams.topMargin = 0;

				// 更新列表顺序
				List list = this.mAdapter.getList();

				for (int i = 0; i < mRollCount; i++)
				{
					list.add(list.remove(0));
				}
				// A spec of 0 means size 0 with mode UNSPECIFIED; the resulting height is only
				// logged.
				myListView.measure(0, 0);
				MLog.d("aaaaa", "height=="+myListView.getMeasuredHeight());
				
				// 设置
				myListView.setLayoutParams(mLayoutParams);

				// 重新绘制
				mAdapter.notifyDataSetChanged();
			}
		}

	protected void RollPross()
	{
		if (mRollState == true && this.myListView != null && this.mAdapter != null && mAdapter.getCount() > mRollCount)
		{
			// 第一次获得宽高
			if (this.mItemViewRect == null)
				this.mItemViewRect = ViewRect.getViewRect(this.mAdapter.getView(0, null, null));
			// 获得LayoutParams
			ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
			// 获得 topMargin
			if (this.mtopMargin == -1)
			{
				if (mLayoutParams != null)
					this.mtopMargin = mLayoutParams.topMargin;
				else
					this.mtopMargin = 0;
			}
			// For example, a start margin of 0, an item height of 60 and a roll count of 2 give
			// -120, moving the list up by two rows.
			int nextValue = this.mtopMargin - this.mItemViewRect.height * mRollCount;

			// Passing this as listener makes AnimationExecuteOk run once the value reaches
			// nextValue; the animator is kept so that stop() can cancel it.
			mSlideAnimator = SlideAnimation.SlideAniamtion(SlideAnimation.SlideType.YSlide, myListView, this.mtopMargin, nextValue, mRollTime, this);

		}
	}

	public void setMyListViewID(int res){
		this.myListView.setId(res);
	}
}
