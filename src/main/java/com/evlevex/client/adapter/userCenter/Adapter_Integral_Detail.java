/*
 * Lists point records, one row per Entity_Integral, with title, score text and time. Only a
 * positive score marks the amount view as selected, and the separator is hidden on the last row.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.integral.Entity_Integral;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Integral_Detail extends BaseRecycleAdapter<Entity_Integral> {

    public Adapter_Integral_Detail(Context context, List<Entity_Integral> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Integral itemEntity, RViewHold vh) {
        vh.setText(R.id.tv_content,itemEntity.getTitle())
                .setSelect(R.id.tv_amount,itemEntity.getScore()>0)
                .setText(R.id.tv_amount,itemEntity.getScore_intro())
                .setText(R.id.tv_time,itemEntity.getCreate_time_exp())
                .setViewVisbleByInVisble(R.id.tv_hx,position!=getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_integral_detail;
    }
}
