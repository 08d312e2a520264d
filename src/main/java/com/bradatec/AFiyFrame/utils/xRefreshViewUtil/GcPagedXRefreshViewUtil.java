/*
 * Drives paged loading for an XRefreshView backed by a BaseRecycleAdapter. Pull-down and pull-up
 * gestures call the listener with a page number and size, and the caller feeds each response back
 * through addList. addList clears the list on a top refresh, appends the rows and ends the
 * refresh. setxRecyclerViewStatus then compares the server's current page with pageCount to enable
 * or disable further loading and to store the next page number. nowActionStatus, xRefreshView and
 * gcXRefreshMode are inherited and link the active gesture to the handling of its response.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.text.TextUtils;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list helper: it sends page number and size to the listener and fills the adapter from each
 * response.
 */
public class GcPagedXRefreshViewUtil<T> extends GcXRefreshViewEmptyViewUtil {

    protected static final int DefaultPageSize = 10;
    protected OnRefreshViewLintener onRefreshViewLintener;
    /**
     * Pages are numbered from 1; this holds the next page to request.
     */
    protected int pageNow = 1;
    protected int pageSize = DefaultPageSize;
    /**
     * Zero until the first page info arrives.
     */
    protected int pageCount = 0;
    protected BaseRecycleAdapter<T> baseRecycleAdapter;

    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }

    public GcPagedXRefreshViewUtil(XRefreshView xRefreshView, Context context,
                               BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, context);
        this.baseRecycleAdapter = baseRecycleAdapter;
    }

    public GcPagedXRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context,
                               BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, gcXRefreshMode, context);
        this.baseRecycleAdapter = baseRecycleAdapter;
    }

    /**
     * 用于刷新数据 加载列表数据
     */
    public void addList(List<T> tList, Entity_PageInfo entity_pageInfo) {
        if (entity_pageInfo != null) {
            // pageCount is set here before setxRecyclerViewStatus compares against it at the end
            // of addList, so it must stay ahead of that call.
            pageCount = entity_pageInfo.getPage_count();
            // A blank page size falls back to 10; any other value must be a valid integer or
            // parseInt throws.
            pageSize = TextUtils.isEmpty(entity_pageInfo.getPage_size()) ? DefaultPageSize : Integer.parseInt(entity_pageInfo.getPage_size());
        }
        if (tList == null) {
            // A null response counts as an empty page. The refresh still completes and the paging
            // state still updates.
            tList = new ArrayList<>();
        }

//        1 判断刷新状态 根据刷新状态是否顶部刷新进行判断 加载更多在前面和后面进行选择 如果是加载更多就是是在后面添加 如果是顶部刷新就是重新添加
//        刷新的话 直接清空数据就可以了  没有刷新的话就添加到后面集合就可以了

        //是否清楚数据集合
        if (nowActionStatus == GcRefreshStatus.TopRefresh
                && baseRecycleAdapter != null) {
            // A top refresh replaces the list, so old items are cleared before the new page is
            // added.
            baseRecycleAdapter.getList().clear();
            // The clear is announced immediately, so the range insert from addAll starts at
            // position 0 of an empty list.
            baseRecycleAdapter.notifyDataSetChanged();
        } else if (nowActionStatus == GcRefreshStatus.BottomLoad
                && baseRecycleAdapter != null) {
            //加载更多时 数据追加在已有数据后面
        }
        //只有在刷新或加载过程中才添加数据并结束刷新
        if (nowActionStatus != GcRefreshStatus.Complete) {
            if (null != baseRecycleAdapter) {
                // addAll ignores an empty list, so an empty page only ends the refresh.
                baseRecycleAdapter.addAll(tList);
            }
            completeRefresh();
        }

        // Runs even when no gesture was active, so paging limits follow every response.
        setxRecyclerViewStatus(entity_pageInfo);
    }

    //重新设置刷新状体
    public void setxRecyclerViewStatus(Entity_PageInfo data) {
        // Without page info, paging state and load-more settings stay as they are.
        if (xRefreshView != null && data != null) {
            switch (gcXRefreshMode) {
                case All:

                    // page_now must be a valid integer, or parseInt throws. This local shadows the
                    // field, which is why the field is written through this.pageNow.
                    int pageNow = Integer.parseInt(data.getPage_now()); //接口返回的当前页
                    // Last page reached, so load-more is turned off. Example: page 3 of 3 disables
                    // it; page 2 of 3 sets the next page to 3.
                    if (pageNow >= pageCount) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.enablePullUpWhenLoadCompleted(false);
                    } else {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.enablePullUpWhenLoadCompleted(true);
                        // The next page comes from the server's page number, not from incrementing
                        // the local count.
                        this.pageNow = pageNow + 1;
                    }
                    break;
                // Refresh-only mode turns off load-more and leaves pageNow unchanged.
                case TopRefresh:
                    xRefreshView.setPullRefreshEnable(true);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                    break;
                case BottomLoad:
                    xRefreshView.setPullRefreshEnable(false);
                    // Same page check as All, but pull-down refresh is turned off.
                    int pageNow1 = Integer.parseInt(data.getPage_now()); //接口返回的当前页
                    if (pageNow1 >= pageCount) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.enablePullUpWhenLoadCompleted(false);
                    } else {
                        xRefreshView.setPullLoadEnable(true);

                        xRefreshView.enablePullUpWhenLoadCompleted(true);

                        this.pageNow = pageNow1 + 1;
                    }
                    break;
                case None:
                    // Both gestures are turned off, and the page number is not touched.
                    xRefreshView.setPullRefreshEnable(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                    break;
            }

        }

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        super.onRefresh(isPullDown);
        // A refresh always restarts from the first page.
        pageNow = 1;
        if (onRefreshViewLintener != null) {
            // Because pageNow was reset just above, the listener always receives page 1 for a
            // refresh.
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, pageNow, pageSize);
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        super.onLoadMore(isSilence);
        if (onRefreshViewLintener != null) {
            // Asks for the page that the last setxRecyclerViewStatus stored.
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, pageNow, pageSize);
        }
    }

    @Override
    protected int getDataCount() {
        if (baseRecycleAdapter != null) {
            // The adapter's row count is what decides whether the empty view shows.
            return baseRecycleAdapter.getItemCount();
        } else {
            // -1 tells notifyEmptyStatus there is no adapter, so it leaves the empty view alone.
            return -1;
        }
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        // The next addList with page info overwrites this value with the server's page_size, or 10
        // when it is blank.
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setBaseRecycleAdapter(BaseRecycleAdapter<T> baseRecycleAdapter) {
        // Later responses and empty-view checks use the new adapter. The old adapter's rows are
        // left as they are.
        this.baseRecycleAdapter = baseRecycleAdapter;
    }
}
