/*
 * Adapts the base refresh helper for screens without a list adapter. When the view reports a
 * pull-down refresh or a load-more, it records the status in the base class and then forwards one
 * callback to the registered OnRefreshViewLintener, tagged TopRefresh or BottomLoad. The page
 * arguments are always -1 because no paging is tracked here.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

public class GcNoListRefreshViewUtil extends GcBaseXRefreshViewUtil {

    protected OnRefreshViewLintener onRefreshViewLintener;

    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }

    public GcNoListRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        super(xRefreshView, context);
    }

    public GcNoListRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context) {
        super(xRefreshView, gcXRefreshMode, context);
    }

    public void setEnableRecyclerViewPullUp(boolean enableRecyclerViewPullUp) {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        super.onRefresh(isPullDown);
        // Forwarding happens only in modes that allow a top refresh; with no listener set, only
        // the status changes.
        if (gcXRefreshMode == GcXRefreshMode.All
                || gcXRefreshMode == GcXRefreshMode.TopRefresh) {
            if (onRefreshViewLintener != null) {
                onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, -1, -1);
            }
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        super.onLoadMore(isSilence);
        if (gcXRefreshMode == GcXRefreshMode.All
                || gcXRefreshMode == GcXRefreshMode.BottomLoad) {
            if (onRefreshViewLintener != null) {
                onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, -1, -1);
            }
        }
    }
}
