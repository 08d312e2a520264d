/*
 * Keeps one signed pixel offset, positive while the header shows and negative while the footer
 * shows, and applyOffset turns it into translations of the header, footer, content and empty view,
 * so at zero the header sits just above the top edge and the footer just below the bottom. A
 * vertical move past the touch slop is taken over only when a pull is allowed that way (nothing
 * refreshing or loading and the target unable to scroll further) or a pull already shows. Each
 * move then feeds half its distance into moveBy, and on lift release either starts a refresh or
 * load or animates back. A new drag and each animateTo cancel the running animation, and
 * stopRefresh keeps the finished header for pinnedTime ms before sliding it away unless a drag or
 * refresh has begun.
 */
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.LogUtils;

/**
 * Replacement for XRefreshView: a pull-to-refresh and load-more container around one content view
 * (a list, a scroll view, ...). Pulling down at the top of the content shows the header; let go
 * past its height and the listener gets onRefresh. Pulling up at the end shows the footer; let go
 * past its height (or just reach it, when release-to-load is off) and the listener gets
 * onLoadMore. stopRefresh/stopLoadMore put the content back. An empty view can stand in for the
 * content.
 */
public class XRefreshView extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int BACK_DURATION = 250;

    private View headerView;
    private IHeaderCallBack headerCallBack;
    private View footerView;
    private TextView defaultFooter;
    private View emptyView;
    private boolean emptyViewShown;

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = false;
    private boolean releaseToLoadMore = true;
    private boolean recyclerViewPullUp = true;
    private boolean pullUpWhenLoadCompleted = true;
    private boolean moveForHorizontal = false;
    private boolean pinnedContent = false;
    private int pinnedTime = 1000;

    private boolean refreshing;
    private boolean loading;
    private boolean headerReady;
    /** Content offset in pixels: positive while the header shows, negative while the footer shows. */
    private float offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX, downY, lastY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener autoLoadCheck = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = getTarget();
            if (autoLoadMore && pullLoadEnable && !loading && !refreshing && target != null
                    && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore(true);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setCustomHeaderView(new DefaultHeader(context));
        defaultFooter = label(context);
        setCustomFooterView(defaultFooter);
    }

    public interface XRefreshViewListener {

        void onRefresh();

        void onRefresh(boolean isPullDown);

        /** @param isSilence true when it started by itself (auto load at the end), not by a pull */
        void onLoadMore(boolean isSilence);

        /** @param direction the pull's speed when let go: positive down, negative up */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    // ---- setup ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadCheck);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadCheck);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    /** Puts this view (an IHeaderCallBack, if it wants the pull states) above the content. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        headerCallBack = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (headerCallBack != null) headerCallBack.onStateNormal();
        applyOffset();
    }

    /** Puts this view below the content, shown while pulling up. */
    public void setCustomFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        if (footer != defaultFooter) defaultFooter = null;
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateFooterText();
        applyOffset();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (headerCallBack != null) {
            if (enable) headerCallBack.show();
            else headerCallBack.hide();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooterText();
    }

    public boolean getPullLoadEnable() {
        return pullLoadEnable;
    }

    /** Loads more by itself (silently) once the content is scrolled to its end. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: load when let go past the footer; false: load as soon as the pull reaches it. */
    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** Whether a RecyclerView content may be pulled up past its end at all. */
    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    /** Whether the content may still be pulled up (showing "no more") once loading is turned off. */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** Leaves mostly sideways drags to the content (e.g. a pager inside). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Keeps the content still while the header slides over it. */
    public void setPinnedContent(boolean pinnedContent) {
        this.pinnedContent = pinnedContent;
        applyOffset();
    }

    /** How long the finished header stays before it hides, in ms. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    /** Starts refreshing once, as soon as the view is laid out. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    // ---- empty view ----

    public void setEmptyView(View view) {
        if (emptyView != null) removeView(emptyView);
        emptyView = view;
        if (view == null) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showEmpty(emptyViewShown);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Shows the empty view in place of the content, or the content again. */
    public void enableEmptyView(boolean enable) {
        emptyViewShown = enable;
        showEmpty(enable);
    }

    private void showEmpty(boolean show) {
        if (emptyView == null) return;
        emptyView.setVisibility(show ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) content.setVisibility(show ? GONE : VISIBLE);
        applyOffset();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && child != emptyView) return child;
        }
        return null;
    }

    /** The view whose scroll position decides whether a pull may start. */
    private View getTarget() {
        if (emptyView != null && emptyViewShown) return emptyView;
        return getContent();
    }

    // ---- refresh and load ----

    public void startRefresh() {
        if (refreshing || !pullRefreshEnable) return;
        if (loading) stopLoadMore();
        refreshing = true;
        headerReady = false;
        if (headerCallBack != null) headerCallBack.onStateRefreshing();
        LogUtils.d("startRefresh");
        if (getHeaderHeight() > 0) {
            animateTo(getHeaderHeight(), null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing) animateTo(getHeaderHeight(), null);
                }
            });
        }
        notifyRefresh(false);
    }

    private void notifyRefresh(boolean pullDown) {
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(pullDown);
        }
    }

    public void stopRefresh() {
        if (!refreshing) return;
        refreshing = false;
        if (headerCallBack != null) {
            headerCallBack.onStateFinish(true);
            headerCallBack.setRefreshTime(System.currentTimeMillis());
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing || dragging) return;
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        if (headerCallBack != null && !refreshing) headerCallBack.onStateNormal();
                    }
                });
            }
        }, pinnedTime);
    }

    private void startLoadMore(boolean silence) {
        if (loading || refreshing || !pullLoadEnable) return;
        loading = true;
        updateFooterText();
        LogUtils.d("startLoadMore silence=" + silence);
        if (!silence) animateTo(-getFooterHeight(), null);
        if (listener != null) listener.onLoadMore(silence);
    }

    public void stopLoadMore() {
        if (!loading) return;
        loading = false;
        updateFooterText();
        if (offset < 0 && !dragging) animateTo(0, null);
    }

    private void updateFooterText() {
        if (defaultFooter == null) return;
        if (loading) defaultFooter.setText("正在加载...");
        else if (!pullLoadEnable) defaultFooter.setText("没有更多数据了");
        else if (offset <= -getFooterHeight() && releaseToLoadMore) defaultFooter.setText("松开加载更多");
        else defaultFooter.setText("上拉加载更多");
    }

    // ---- touch ----

    private boolean canPullDown() {
        View target = getTarget();
        return pullRefreshEnable && !refreshing && !loading && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View target = getTarget();
        if (refreshing || loading || !(pullLoadEnable || pullUpWhenLoadCompleted)) return false;
        if (target instanceof RecyclerView && !recyclerViewPullUp) return false;
        return target == null || !target.canScrollVertically(1);
    }

    /** Decides on a move whether this container takes over the gesture. */
    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop) return false;
        if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) return false;
        if ((dy > 0 && (offset > 0 || canPullDown())) || (dy < 0 && (offset < 0 || canPullUp()))) {
            dragging = true;
            lastY = ev.getY();
            if (animator != null) animator.cancel();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !checkStartDrag(ev)) return true;
                float delta = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                moveBy(delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getY() - downY);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveBy(float delta) {
        float old = offset;
        float next = old + delta;
        // a pull stays on the side it started on
        if (old > 0 && next < 0 || old < 0 && next > 0) next = 0;
        if (old == 0 && next > 0 && !canPullDown()) next = 0;
        if (old == 0 && next < 0 && !canPullUp()) next = 0;
        offset = next;
        applyOffset();
        if (offset > 0 || old > 0) {
            int headerHeight = getHeaderHeight();
            double percent = headerHeight > 0 ? offset / headerHeight : 0;
            if (headerCallBack != null) {
                headerCallBack.onHeaderMove(percent, (int) offset, (int) (offset - old));
                boolean ready = headerHeight > 0 && offset >= headerHeight;
                if (!refreshing && ready != headerReady) {
                    headerReady = ready;
                    if (ready) headerCallBack.onStateReady();
                    else headerCallBack.onStateNormal();
                }
            }
            if (listener != null) listener.onHeaderMove(percent, (int) offset);
        } else if (offset < 0) {
            if (!releaseToLoadMore && -offset >= getFooterHeight()) startLoadMore(false);
            updateFooterText();
        }
    }

    private void release(float direction) {
        if (listener != null) listener.onRelease(direction);
        if (offset > 0) {
            if (!refreshing && pullRefreshEnable && getHeaderHeight() > 0 && offset >= getHeaderHeight()) {
                refreshing = true;
                headerReady = false;
                if (headerCallBack != null) headerCallBack.onStateRefreshing();
                animateTo(getHeaderHeight(), null);
                notifyRefresh(true);
            } else {
                animateTo(refreshing ? getHeaderHeight() : 0, null);
            }
        } else if (offset < 0) {
            if (!loading && pullLoadEnable && releaseToLoadMore && -offset >= getFooterHeight()) {
                startLoadMore(false);
            } else {
                animateTo(loading ? -getFooterHeight() : 0, null);
            }
        }
    }

    // ---- offset ----

    private int getHeaderHeight() {
        if (headerCallBack != null && headerCallBack.getHeaderHeight() > 0) return headerCallBack.getHeaderHeight();
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int getFooterHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) animator.cancel();
        if (offset == target) {
            if (end != null) end.run();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(BACK_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) end.run();
            }
        });
        animator.start();
    }

    private void applyOffset() {
        if (headerView != null) headerView.setTranslationY(offset - getHeaderHeight());
        if (footerView != null) footerView.setTranslationY(offset + getFooterHeight());
        View content = getContent();
        float contentOffset = pinnedContent && offset > 0 ? 0 : offset;
        if (content != null) content.setTranslationY(contentOffset);
        if (emptyView != null) emptyView.setTranslationY(contentOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    /** Built-in header: a line of text that follows the pull states. */
    private static class DefaultHeader extends TextView implements IHeaderCallBack {

        DefaultHeader(Context context) {
            super(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            setPadding(0, pad, 0, pad);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        @Override
        public void onStateNormal() {
            setText("下拉刷新");
        }

        @Override
        public void onStateReady() {
            setText("松开刷新");
        }

        @Override
        public void onStateRefreshing() {
            setText("正在刷新...");
        }

        @Override
        public void onStateFinish(boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        }

        /**
         * Empty here, so the built-in header never shows when the last refresh happened, unlike
         * the library's default header, which displays that time.
         */
        @Override
        public void setRefreshTime(long lastRefreshTime) {
        }

        @Override
        public void hide() {
            setVisibility(INVISIBLE);
        }

        @Override
        public void show() {
            setVisibility(VISIBLE);
        }

        @Override
        public int getHeaderHeight() {
            return getMeasuredHeight();
        }
    }
}
