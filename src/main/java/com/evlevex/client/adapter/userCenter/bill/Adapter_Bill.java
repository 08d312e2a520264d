/*
 * Shows bills grouped by year, each row holding its own nested list of bill entries. For each year
 * group the row binds the year label, then gives its inner MyRecyclerView an Adapter_Bill_Item,
 * reusing the one already attached when the row view is recycled. Each inner adapter reports
 * clicks back to this outer adapter, which opens the bill detail screen for the tapped entry.
 */
package com.evlevex.client.adapter.userCenter.bill;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.walt.Entity_Bill;
import com.evlevex.client.model.userCenter.walt.Entity_Bill_Item;
import com.evlevex.client.ui.activity.userCenter.bill.Activity_MyBill_Detail;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

public class Adapter_Bill extends BaseRecycleAdapter<Entity_Bill> implements OnRItemClick {

    public Adapter_Bill(Context context, List<Entity_Bill> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Bill data, RViewHold holder) {
        holder.setText(R.id.tv_BillYear, data.getPay_time_year() + "年")
                .setViewVisbleByGone(R.id.topView, position == 0);
        MyRecyclerView mrvList = (MyRecyclerView) holder.getView(R.id.mrv_BillItem);

        List<Entity_Bill_Item> items = data.getData();

        Adapter_Bill_Item adapter = null;
        // A recycled row keeps its inner adapter and layout manager, so they are created only on
        // the first bind; later binds just hand this year's entries to the existing adapter.
        if (mrvList.getAdapter() == null) {
            mrvList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new Adapter_Bill_Item(getContext(), items);
            mrvList.setAdapter(adapter);
        } else {
            adapter = (Adapter_Bill_Item) mrvList.getAdapter();
            adapter.setList(items);
        }
        adapter.setRClick(this);
    }

    @Override
    protected int getItemVieRes(int ItemType) {
        return R.layout.adapter_bill;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The cast holds because only Adapter_Bill_Item instances register this listener; the
        // tapped entry's order id and category id are passed to the detail screen.
        Activity_MyBill_Detail.open(getContext(), ((Adapter_Bill_Item) adapter).getItem(position).getOrder_id(), ((Adapter_Bill_Item) adapter).getItem(position).getCatagory_id());
    }
}
