/*
 * Binds point tasks into the second task layout: title, points text, intro and a status label
 * chosen by is_do, with taps on that label sent to this adapter.
 */
package com.evlevex.client.adapter.userCenter.integral;

import android.content.Context;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWay;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @discription 任务
 */
public class Adapter_Interal_TaskV2 extends BaseRecycleAdapter<Entity_ScoreWay> implements View.OnClickListener {


    public Adapter_Interal_TaskV2(Context context, List<Entity_ScoreWay> list) {
        super(context, list);
    }


    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_ScoreWay data, RViewHold helper) {

        // The desc text is shown as given, with no suffix. The label reads done when is_do is 1
        // and go otherwise, but its click listener is set in both states. The divider is hidden
        // only on the last row.
        helper.setText(R.id.tv_TaskTitle, data.getName())
                .setText(R.id.tv_IntegralNum, data.getDesc())
                .setText(R.id.tv_TaskContent, data.getIntro())
                .setText(R.id.tv_Go, data.getIs_do() == 1 ? "已完成" : "去完成")
                .setViewVisbleByGone(R.id.bottomLine, position != getItemCount() - 1)
                .setViewOnlickEvent(R.id.tv_Go, this);


    }


    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_interal_task_v2;
    }


}
