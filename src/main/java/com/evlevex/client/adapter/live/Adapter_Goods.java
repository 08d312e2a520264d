/*
 * Binds each goods row of a live shop list with its name, 1-based index, price and cover, and
 * wires the buy button to this adapter as its click handler.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.shop.Entity_Goods;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Goods extends BaseRecycleAdapter<Entity_Goods> {

    public Adapter_Goods(Context context, List<Entity_Goods> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Goods item, RViewHold viewHold) {
        // Goods of type 1 show their description instead of their name. A position_type of 1
        // leaves the price blank; otherwise the RMB string resource is put in front of the price.
        // The index is position + 1, so the first row reads "1".
        viewHold
                .setText(R.id.tv_GoodsName, item.getType() == 1 ? item.getDesc() : item.getName())
                .setText(R.id.tv_GoodsIndex, "" + (position + 1))
                .setText(R.id.tv_GoodsPrice, item.getPosition_type() == 1 ? "" : (getStr(R.string.RMB) + item.getPrice()))
                .setViewOnlickEvent(R.id.tv_ToBuy, this)
                .setImageViewUrl(R.id.iv_GoodsPic, item.getCover_img());
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_goods;
    }
}
