package com.evlevex.client.adapter.teacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 讲师个人数据展示的Adapter
 */
public class Adapter_TeacherDetail extends BaseRecycleAdapter<View> {

    /**
     * Each item is a ready-made View that is placed into the row's container.
     */
    public Adapter_TeacherDetail(Context context, List<View> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, View itemEntity, RViewHold vh) {
        // The container is cleared first so a recycled row never holds two pages' views.
        LinearLayout linemain=(LinearLayout)vh.getView(R.id.ll_Container);
        linemain.removeAllViews();
        // A View can have only one parent, so the item is first taken out of any other
        // container it still sits in.
        if (itemEntity.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemEntity.getParent()).removeView(itemEntity);
        }
        linemain.addView(itemEntity,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_teacher_tag;
    }
}
