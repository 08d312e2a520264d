/*
 * Reports a "current page" position for this RecyclerView after it is told to scroll. Each scroll
 * request stores its target position and registers a one-shot layout callback. On the next global
 * layout that callback asks ViewUtil for the centred child's position and passes it to the
 * listener. If the lookup gives a negative value, the stored target is reported instead.
 */
package com.bradatec.AFiyFrame.view.recyclerView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.viewUtil.ViewUtil;

public class SnapeRecyclerView extends RecyclerView {

    /**
     * May stay null, in which case the layout callbacks do nothing beyond removing themselves.
     */
    protected OnPageChangedListener onPageChangedListener;

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    /**
     * Written by both scroll methods and read only by getCurrentPosition as its fallback, so it
     * holds the latest requested target rather than the visible one.
     */
    protected int mSmoothScrollTargetPosition = 0;//目标view的位置

    public SnapeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SnapeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        super.smoothScrollToPosition(position);
        MLog.d("aaaaa", "smoothScrollToPosition=" + position);

        // Stored before the layout callback runs, so the fallback in getCurrentPosition already
        // sees this target.
        mSmoothScrollTargetPosition = position;
        // The callback removes itself on its first run, so each call reports once; every call adds
        // its own callback, so two calls before one layout give two reports.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Below API 16 only the older removeGlobalOnLayoutListener name exists, so the
                // version check picks the method.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                if (onPageChangedListener != null) {
                    onPageChangedListener.OnPageChanged(getCurrentPosition());
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        MLog.d("aaaaa", "smoothScrollToPosition=" + position);

        // Same flow as smoothScrollToPosition: store the target, then report once after the next
        // layout.
        mSmoothScrollTargetPosition = position;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                if (onPageChangedListener != null) {
                    onPageChangedListener.OnPageChanged(getCurrentPosition());
                }
            }
        });
    }

    /**
     * @return 获取当前中间 View 的 position
     */
    public int getCurrentPosition() {
        int currentPosition = 0;

        // getLayoutManager() must not be null here; any manager that cannot scroll horizontally is
        // treated as vertical.
        if (getLayoutManager().canScrollHorizontally()) {
            // 水平滚动
            currentPosition = ViewUtil.getCenterXChildPosition(this);
        } else {
            // 垂直滚动, 默认
            currentPosition = ViewUtil.getCenterYChildPosition(this);
        }

        // A negative lookup result falls back to the last target: with a target of 5 and a result
        // of -1, this returns 5.
        if (currentPosition < 0) {
            currentPosition = mSmoothScrollTargetPosition;
        }
        return currentPosition;
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int position);
    }
}
