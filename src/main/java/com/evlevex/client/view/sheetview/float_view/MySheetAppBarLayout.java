/*
 * AppBarLayout that turns its vertical offset changes into two callbacks. One is an expanded,
 * collapsed or idle state, reported only when it changes. The other is a scroll phase with the
 * absolute offset, sent to an IFloatScrollListener. onInterceptTouchEvent records the latest touch
 * action and clears the start offset on each press; the shared offset listener reads that record
 * to pick the phase. The offset listener is added by init on the first call of either setter and
 * never added twice.
 */
package com.evlevex.client.view.sheetview.float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 自定义AppbarLayout，对外回调展开/折叠状态和滚动偏移。
 */
public class MySheetAppBarLayout extends AppBarLayout implements IFloatScrollView {

    /**
     * 最近一次拦截到的触摸动作
     */
    private int touchState = IFloatScrollListener.SCROLL_STATE_Fling;
    /**
     * 滚动回调接口
     */
    protected IFloatScrollListener iFloatScrollListener;
    /**
     * 开始位置记录
     */
    private int sheetStartY;

    /**
     * 构造方法初始化
     *
     * @param context 上下文
     */
    public MySheetAppBarLayout(Context context) {
        // The constructors register no offset listener, so no callback fires until one of the
        // setters has been called.
        super(context);
    }

    public MySheetAppBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public enum State {EXPANDED, COLLAPSED, IDLE}

    public interface OnAppBarLayoutStateListener {
        void onAppBarStateChanged(AppBarLayout appBarLayout, State state);
    }

    /**
     * Last state reported. It starts as IDLE, so a first offset between the two ends reports
     * nothing, while offset 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;
    protected OnAppBarLayoutStateListener onAppBarLayoutStateListener;
    private boolean offsetListenerAdded;

    /**
     * 初始化方法
     */
    private void init() {
        // The single listener reads both listener fields at callback time, so a null field simply
        // skips its part of the work.
        if (offsetListenerAdded) {
            return;
        }
        offsetListenerAdded = true;
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // mCurrentState is not updated while no state listener is set, so a listener set
                // later gets a report only when the next state differs from the last one tracked.
                if (onAppBarLayoutStateListener != null) {
                    if (verticalOffset == 0) {
                        if (mCurrentState != State.EXPANDED) {
                            onStateChanged(appBarLayout, State.EXPANDED);
                        }
                        mCurrentState = State.EXPANDED;
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        if (mCurrentState != State.COLLAPSED) {
                            onStateChanged(appBarLayout, State.COLLAPSED);
                        }
                        mCurrentState = State.COLLAPSED;
                    } else {
                        if (mCurrentState != State.IDLE) {
                            onStateChanged(appBarLayout, State.IDLE);
                        }
                        mCurrentState = State.IDLE;
                    }
                }

                if (iFloatScrollListener == null) {
                    return;
                }
                // touchState holds a MotionEvent action code compared with the scroll constants:
                // ACTION_DOWN (0) matches SCROLL_STATE_IDLE and ACTION_MOVE (2) matches
                // SCROLL_STATE_START. So offsets after a press report START, offsets during a move
                // report START and then TOUCH_SCROLL, and offsets before any touch (initial value
                // 3) report IDLE.
                switch (touchState) {
                    case IFloatScrollListener.SCROLL_STATE_START:
                        MLog.e("MySheetAppBarLayout", "SCROLL_STATE_TOUCH_SCROLL=" + touchState);
                        // Example: after a move, offsets -10 then -25 report START 10 and then
                        // TOUCH_SCROLL 25. A first offset of 0 leaves sheetStartY at 0, so the
                        // next offset reports START again.
                        if (sheetStartY == 0) {
                            sheetStartY = verticalOffset;
                            iFloatScrollListener.onFloatScrollChange(MySheetAppBarLayout.this, IFloatScrollListener.SCROLL_STATE_START, Math.abs(sheetStartY));
                        } else {
                            iFloatScrollListener.onFloatScrollChange(MySheetAppBarLayout.this, IFloatScrollListener.SCROLL_STATE_TOUCH_SCROLL, Math.abs(verticalOffset));
                        }
                        break;
                    case IFloatScrollListener.SCROLL_STATE_Fling:
                    case IFloatScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        iFloatScrollListener.onFloatScrollChange(MySheetAppBarLayout.this, IFloatScrollListener.SCROLL_STATE_IDLE, Math.abs(verticalOffset));
                        break;
                    case IFloatScrollListener.SCROLL_STATE_IDLE:
                        iFloatScrollListener.onFloatScrollChange(MySheetAppBarLayout.this, IFloatScrollListener.SCROLL_STATE_START, Math.abs(verticalOffset));
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Precondition: onAppBarLayoutStateListener is non-null; the only caller checks it first.
     */
    private void onStateChanged(AppBarLayout appBarLayout, State state) {
        onAppBarLayoutStateListener.onAppBarStateChanged(appBarLayout, state);
    }

    @Override
    public void setOnIFloatScrollListener(IFloatScrollListener iFloatScrollListener) {
        this.iFloatScrollListener = iFloatScrollListener;
        // The offset listener is registered once, either here or when a state listener is set.
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int what = ev.getAction();
        switch (what) {
            case MotionEvent.ACTION_DOWN:
                // Each press clears the recorded start offset so the next drag records its own.
                sheetStartY = 0;
                touchState = ev.getAction();
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = ev.getAction();
                break;
            // UP leaves touchState as it was, so offset changes after release, such as a fling or
            // settle, keep being reported as after a move.
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // This method only records state; the decision to intercept stays with AppBarLayout.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnAppBarLayoutStateListener(OnAppBarLayoutStateListener onAppBarLayoutStateListener) {
        this.onAppBarLayoutStateListener = onAppBarLayoutStateListener;
        init();
    }
}
