/*
 * After a drag or fling comes to rest on a CarouselLayoutManager, this scrolls the list by the
 * layout manager's center offset, along its orientation, so one item ends up centered. A single
 * flag lets only idle states that follow user or settling motion trigger that correction.
 */
package com.evlevex.client.util.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 是否已经自动滚动过了
     */
    private boolean mAutoSet = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are ignored, and the flag is reset so a later switch does not snap
        // on the first idle.
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }

        final CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) layoutManager;;
        // Runs only when the scroll has gone idle after a DRAGGING or SETTLING state cleared the
        // flag.
        if(!mAutoSet && RecyclerView.SCROLL_STATE_IDLE == newState){
            MLog.e("aaaaa","RecyclerView.SCROLL_STATE_IDLERecyclerView.SCROLL_STATE_IDLE");
            int offset = carouselLayoutManager.getOffsetCenterView();
            final int orientation = carouselLayoutManager.getOrientation();
            // 0 = horizontal orientation
            if (CarouselLayoutManager.HORIZONTAL == orientation) {
                // 让选中的item居中
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
            // The snap's own smooth scroll passes through SETTLING, which clears the flag again,
            // so the next idle runs the offset correction once more.
            this.mAutoSet = true;
        }
        if(RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState){
            mAutoSet=false;
        }

    }


}
