/*
 * Fills each cell of the sign-in calendar from one day entity: getItemVieRes gives the framework
 * the cell layout, then ViewByDataUp is called for each position to set the texts and the selected
 * state.
 */
package com.evlevex.client.adapter.userCenter.sign;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.sign.Entity_SignIntegral;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 签到日历：one cell per day of the sign-in week with the points it gives; days already signed
 * (is_sign 1) are shown selected.
 */
public class Adapter_SignList extends BaseRecycleAdapter<Entity_SignIntegral> {

    public Adapter_SignList(Context context, List<Entity_SignIntegral> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_signlist;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_SignIntegral item, RViewHold hold) {
        // Only is_sign equal to 1 counts as signed; any other value passes false, which also
        // clears the selection on a cell reused from a signed day.
        boolean isSign = item.getIs_sign() == 1;
        hold.setText(R.id.tv_SignDay, item.getDay())
                .setText(R.id.tv_SignScore, "+" + item.getScore())
                .setSelect(R.id.tv_SignDay, isSign)
                .setSelect(R.id.tv_SignScore, isSign);
    }
}
