/*
 * Recycler adapter for the home tab row. Tab width and side padding depend on isGreaterThan5,
 * which is fixed at construction, and the first tab shows a "new" badge. Every item type uses one
 * layout.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;
import android.view.ViewGroup;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * @类描述 首页 main tab adapter
 */

public class Adapter_HomeTab extends BaseRecycleAdapter<Entity_Class> {
    boolean isGreaterThan5;
    /**
     * These defaults are always replaced with dp-converted values in the constructor.
     */
    int paddingTop = 24;
    int paddingLeft = 36;
    int paddingRight = 36;

    public Adapter_HomeTab(Context context, List<Entity_Class> datas, boolean isGreaterThan5) {
        super(context, datas);
        this.isGreaterThan5 = isGreaterThan5;
        paddingTop = DisplayUtil.dip2px(context, 12);
        // With isGreaterThan5 the side paddings are 18dp and 11.5dp. Otherwise both are 0.
        paddingLeft = DisplayUtil.dip2px(context, this.isGreaterThan5 ? 18 : 0);
        paddingRight = DisplayUtil.dip2px(context, this.isGreaterThan5 ? 11.5f : 0);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        boolean isNew = position == 0;
        // A fresh LayoutParams is built on each bind: wrap-content width when isGreaterThan5 is
        // set, and match-parent width when it is not.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(isGreaterThan5 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        holder.setViewPadding(R.id.ll_HomeTabRoot, paddingTop, paddingTop, paddingLeft, paddingRight)
                .setLayoutParms(R.id.ll_HomeTabRoot, layoutParams)
                .setViewVisbleByInVisble(R.id.tv_TabNew, isNew).setViewPadding(R.id.tv_TabName, DisplayUtil.dip2px(getContext(), 4), 0, 0, DisplayUtil.dip2px(getContext(), 6.5f));

    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_hometab;
    }

}
