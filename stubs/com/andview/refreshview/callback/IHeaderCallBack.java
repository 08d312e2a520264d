package com.andview.refreshview.callback;

/**
 * Replacement for XRefreshView's header contract: the refresh container tells its header view
 * which state the pull is in and how far it has moved.
 */
public interface IHeaderCallBack {

    /** Normal: pulled less than the header height; letting go now would not refresh. */
    void onStateNormal();

    /** Pulled far enough: letting go now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /**
     * @param headerMovePercent how far the header is out, 1.0 for its full height
     * @param offsetY           the header's distance from its hidden place, in pixels
     * @param deltaY            the change since the previous call
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
