/*
 * Shows each rule string of a list as one plain text row, and every row uses the same layout.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_CardRule extends BaseRecycleAdapter<String> {

    public Adapter_CardRule(Context context, List<String> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, String rule, RViewHold vh) {
        // The string is set as it is, with no numbering or formatting added.
        vh.setText(R.id.tv_RuleContent,rule);
    }
    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_cardrule;
    }
}
