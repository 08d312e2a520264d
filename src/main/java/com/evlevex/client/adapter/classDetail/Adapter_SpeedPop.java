/*
 * Renders a list of speed strings as selectable rows. Each row shows the string, with the 倍速
 * suffix added unless the adapter was built in timer mode. The row whose position equals index is
 * drawn as selected. setSelectSpeed finds the entry that is numerically equal to a given speed,
 * makes it the selection and returns its label.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SpeedPop extends BaseRecycleAdapter<String> {

    public Adapter_SpeedPop(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * -1 means no row is selected; setIndex stores a new position and redraws every row.
     */
    protected int index = -1;
    protected boolean isTimer;

    public Adapter_SpeedPop(Context context, List<String> list, boolean isTimer) {
        super(context, list);
        this.isTimer = isTimer;
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_speedpop;
    }

    @Override
    protected void ViewByDataUp(int position, int ViewType, String speed, RViewHold Hold) {
        Hold.setText(R.id.tv_Speed, speed + (isTimer ? "" : "倍速")).setTag(R.id.tv_Speed, speed)
                .setSelect(R.id.tv_Speed, position == index)
        ;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public String setSelectSpeed(String speed) {
        if (!TextUtils.isEmpty(speed) && getList() != null) {
            // A non-numeric string throws NumberFormatException here; an empty or null speed skips
            // the search.
            float curSpeed = Float.valueOf(speed);
            for (int i = 0; i < _list.size(); i++) {
                // Compares parsed floats, so "1.0" matches "1" and the first equal entry wins;
                // when nothing matches, null is returned and the old selection stays.
                if (curSpeed == Float.valueOf(_list.get(i))) {
                    setIndex(i);
                    return _list.get(i) + "倍速";
                }
            }
        }
        return null;
    }

}
