/*
 * Wraps an XRefreshView so a screen can set it up once and drive it. The constructors store the
 * view and a weakly held Context, apply fixed pull and load-more settings, and then enable top
 * refresh and bottom load for the chosen mode. The object registers itself as the view's listener,
 * so the view's refresh and load-more callbacks update nowActionStatus. completeRefresh stops both
 * animations and sets the status back to Complete, and subclasses override the callbacks to reach
 * their own listeners.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

import java.lang.ref.WeakReference;

public abstract class GcBaseXRefreshViewUtil implements XRefreshView.XRefreshViewListener {

    protected XRefreshView xRefreshView;

    /**
     * Passed to setPinnedTime when the constructor configures the view.
     */
    protected int delayTime = 700;

    protected GcXRefreshMode gcXRefreshMode;

    /**
     * TopRefresh or BottomLoad is set by the view's callbacks; the value is Complete at start and
     * after completeRefresh.
     */
    protected GcRefreshStatus nowActionStatus = GcRefreshStatus.Complete;

    /**
     * Held weakly so this helper does not keep the Context alive; get() returns null once the
     * Context has been collected.
     */
    protected WeakReference<Context> weakReference;

    public GcBaseXRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        this.xRefreshView = xRefreshView;
        this.weakReference = new WeakReference<>(context);
        this.gcXRefreshMode = GcXRefreshMode.All;
        initXRefreshView();
    }

    public GcBaseXRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context) {
        this(xRefreshView, context);
        // The delegated constructor has already configured the view for All, so the setup runs
        // again after the mode is replaced and the view ends up with the chosen mode's enable
        // flags.
        this.gcXRefreshMode = gcXRefreshMode;
        initXRefreshView();
    }

    private void initXRefreshView() {
        xRefreshView.setPinnedTime(delayTime);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);

        initXRefreshMode();
    }

    protected void initXRefreshMode() {
        switch (gcXRefreshMode) {
            case All:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(true);
                break;
            case TopRefresh:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(false);

                // Top-only mode also turns off release-to-load and pull-up after completion, which
                // the shared setup had switched on.
                xRefreshView.enableReleaseToLoadMore(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
            case BottomLoad:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(true);
                break;
            case None:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
        }
    }

    public void setAutoRefresh(boolean isAutoRefresh) {
        xRefreshView.setAutoRefresh(isAutoRefresh);
    }

    public void setPinnedContent(boolean pinnedContent) {
        xRefreshView.setPinnedContent(pinnedContent);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void completeRefresh() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            nowActionStatus = GcRefreshStatus.Complete;
        }
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onRefresh() {
        nowActionStatus = GcRefreshStatus.TopRefresh;
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        nowActionStatus = GcRefreshStatus.TopRefresh;
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        nowActionStatus = GcRefreshStatus.BottomLoad;
    }

    public void startRefresh() {
        if (xRefreshView != null) {
            xRefreshView.startRefresh();
        }
    }

    /**
     * Reports false when there is no view instead of throwing.
     */
    public boolean getPullLoadEnable() {
        if (xRefreshView != null) {
            return xRefreshView.getPullLoadEnable();
        }
        return false;
    }
}
