/*
 * Callback through which the helpers report a refresh or load-more request with paging values.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import com.andview.refreshview.XRefreshView;

public interface OnRefreshViewLintener {
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageNow, int pageSize);
}
